package com.drarator.www.acegearneo.utils;

import com.drarator.www.acegearneo.beans.EquipBrand;
import com.drarator.www.acegearneo.beans.EquipBrandList;
import com.drarator.www.acegearneo.beans.EquipBrandListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns a brand list keyed by initial (A..Z) into the rows of the brand picker.
 */
public class BrandListUtils {
    private static List<List<EquipBrand>> byInitial(EquipBrandList b) {
        return Arrays.asList(b.getA(), b.getB(), b.getC(), b.getD(), b.getE(), b.getF(), b.getG(), b.getH(), b.getI(), b.getJ(), b.getK(), b.getL(), b.getM(), b.getN(), b.getO(), b.getP(), b.getQ(), b.getR(), b.getS(), b.getT(), b.getU(), b.getV(), b.getW(), b.getX(), b.getY(), b.getZ());
    }

    /** The initials that have brands, in A..Z order. */
    public static ArrayList<String> getLetters(EquipBrandList brandList) {
        ArrayList<String> letters = new ArrayList<>();
        List<List<EquipBrand>> lists = byInitial(brandList);
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i) != null && lists.get(i).size() > 0) letters.add(String.valueOf((char) ('A' + i)));
        }
        return letters;
    }

    /** Per initial that has brands: a header row (type 0) named by it, then one grid row (type 1). */
    public static ArrayList<EquipBrandListBean> getBrandItems(EquipBrandList brandList) {
        ArrayList<EquipBrandListBean> items = new ArrayList<>();
        List<List<EquipBrand>> lists = byInitial(brandList);
        for (String letter : getLetters(brandList)) {
            items.add(new EquipBrandListBean(letter, 0, null));
            items.add(new EquipBrandListBean(letter, 1, new ArrayList<>(lists.get(letter.charAt(0) - 'A'))));
        }
        return items;
    }
}
