package com.drarator.www.acegearneo.decorations;

import com.drarator.www.acegearneo.views.decoration.GridSpaceItemDecoration;

/**
 * The space between the cells of the four-column member grid: 8 px.
 */
public class ClubMemberItemDecoration extends GridSpaceItemDecoration {
    public ClubMemberItemDecoration() {
        super(4, 8);
    }
}
