/*
 * Describes a club tag: its own id and texts, a representative club id, images, keywords and the
 * list of clubs it groups. The three constructors differ in what they leave set, most of all for
 * the clubs list. listClubTags and getClubTagDetail in DraraTorApi return this type.
 */
package com.drarator.www.acegearneo.beans;

import java.util.ArrayList;
import java.util.List;

public class ClubTag{

    String clubTagId;
    String subtitle;
    String clubId; // 代表社团
    String description; //长描述
    String thumb; //logo
    String background; // 大图
    String keywords;
    List<Club> clubs; //社团数组

    public ClubTag() {
        // Only this constructor starts clubs as an empty list, so getClubs never returns null for
        // objects built here.
        clubs = new ArrayList<Club>();
    }

    /**
     * Sets only the subtitle; clubs and every other field stay null, so callers of getClubs must
     * check for null.
     */
    public ClubTag(String subtitle) {
        this.subtitle = subtitle;
    }

    public ClubTag(String clubTagId, String subtitle, String clubId, String description, String thumb, String background, String keywords, List<Club> clubs) {
        this.clubTagId = clubTagId;
        this.subtitle = subtitle;
        this.clubId = clubId;
        this.description = description;
        this.thumb = thumb;
        this.background = background;
        this.keywords = keywords;
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getClubs, and a null argument stays null.
        this.clubs = clubs;
    }

    public String getBackground() {
        return background;
    }

    public String getClubId() {
        return clubId;
    }

    public String getClubTagId() {
        return clubTagId;
    }

    public List<Club> getClubs() {
        return clubs;
    }

    public String getDescription() {
        return description;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumb() {
        return thumb;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public void setClubTagId(String clubTagId) {
        this.clubTagId = clubTagId;
    }

    public void setClubs(List<Club> clubs) {
        this.clubs = clubs;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
