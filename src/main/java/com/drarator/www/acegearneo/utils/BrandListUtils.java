package com.drarator.www.acegearneo.utils;

import android.content.Context;
import android.view.View;

import com.drarator.www.acegearneo.beans.EquipBrand;
import com.drarator.www.acegearneo.beans.EquipBrandList;
import com.drarator.www.acegearneo.beans.EquipBrandListBean;
import com.drarator.www.acegearneo.beans.Interest;
import com.drarator.www.acegearneo.views.TagContainerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a brand list, held per initial A to Z, into the rows of the brand screen.
 */
public class BrandListUtils {

    /** The brands of one initial; null when the list has none. */
    private static List<EquipBrand> brandsOf(EquipBrandList brandList, char letter) {
        try {
            return (List<EquipBrand>) EquipBrandList.class.getMethod("get" + letter).invoke(brandList);
        } catch (Exception e) {
            return null;
        }
    }

    /** The initials that have brands, in order. */
    public static ArrayList<String> getLetters(EquipBrandList brandList) {
        ArrayList<String> letters = new ArrayList<>();
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            List<EquipBrand> brands = brandsOf(brandList, letter);
            if (brands != null && !brands.isEmpty()) {
                letters.add(String.valueOf(letter));
            }
        }
        return letters;
    }

    /** For each initial that has brands: a header row (type 0), then the row of its brands (type 1). */
    public static ArrayList<EquipBrandListBean> getBrandItems(EquipBrandList brandList) {
        ArrayList<EquipBrandListBean> items = new ArrayList<>();
        for (String letter : getLetters(brandList)) {
            items.add(new EquipBrandListBean(letter, 0, null));
            items.add(new EquipBrandListBean(letter, 1, new ArrayList<>(brandsOf(brandList, letter.charAt(0)))));
        }
        return items;
    }

    /** Shows the tags in the container; with hideWhenEmpty, a container with no tags is hidden. */
    public static void showTags(Context context, TagContainerLayout container, List<String> tags, boolean hideWhenEmpty) {
        container.setTags(tags == null ? new ArrayList<String>() : tags);
        container.setVisibility(hideWhenEmpty && (tags == null || tags.isEmpty()) ? View.GONE : View.VISIBLE);
    }

    /** Adds a tag "#name" for each interest. */
    public static void showTags(TagContainerLayout container, ArrayList<Interest> interests) {
        for (Interest interest : interests) {
            container.addTag("#" + interest.getName());
        }
    }
}
