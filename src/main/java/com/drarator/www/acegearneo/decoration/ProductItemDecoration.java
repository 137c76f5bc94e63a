package com.drarator.www.acegearneo.decoration;

import com.drarator.www.acegearneo.views.decoration.GridSpaceItemDecoration;

/**
 * The space between the cells of the two-column product grid: 16 px.
 */
public class ProductItemDecoration extends GridSpaceItemDecoration {
    public ProductItemDecoration() {
        super(2, 16);
    }
}
