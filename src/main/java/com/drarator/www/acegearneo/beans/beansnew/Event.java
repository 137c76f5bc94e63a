/*
 * Holds one activity's details and lets it pass between Android components as a Parcelable. Most
 * members are plain accessors over package-private fields. The only logic is the Parcel round
 * trip: writeToParcel and the Parcel constructor must visit the same fields in the same order with
 * the same types. Only the primitive, String, tags and empty fields travel through a Parcel. The
 * fields addresses, clubInfo, activityGoodVO, likeNumberVO, signupItems, coverImg and location are
 * not written, so an Event rebuilt from a Parcel has them null. The nested SignupItems, CoverImg
 * and CoverVideo classes are small value holders.
 */
package com.drarator.www.acegearneo.beans.beansnew;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarator.www.acegearneo.beans.Address;
import com.drarator.www.acegearneo.beans.Feedable;
import com.drarator.www.acegearneo.beans.Location;

import java.util.ArrayList;

public class Event implements Feedable, Parcelable {

    /**
     * Fields are package-private, so other classes in this package can read and write them
     * directly as well as through the accessors.
     */
    int activityId;
    int discount;
    int activityTypeId;
    String activityName;
    String memo;
    String phone;
    String docUrl;
    String checkInType;
    String signNumberState;
    long startTime;
    long endTime;
    long createAt;
    long updateAt;
    long signEndTime;
    boolean payAudit;
    boolean state;
    boolean deleted;
    int entryLimit;
    String cover;
    String activityState;
    int maxPrice;
    int minPrice;
    int peopleNumber;
    ArrayList<String> tags;
    Address addresses;
    ClubInfo clubInfo;
    int checkIn;
    ActivityGoodVO activityGoodVO;
    LikeNumberVO likeNumberVO;
    ArrayList<SignupItems> signupItems;
    CoverImg coverImg;
    Location location;
    int canCheckIn;
    /**
     * Boxed so it can hold three states: null (never set), true or false; isEmpty and the Parcel
     * code both handle the null case.
     */
    Boolean empty;

    public Event() {
    }

    /**
     * Rebuilds an Event from a Parcel filled by writeToParcel; each read must match the write at
     * the same position, so adding, removing or reordering a field in one method but not the other
     * shifts every later value onto the wrong field.
     */
    protected Event(Parcel in) {
        activityId = in.readInt();
        discount = in.readInt();
        activityTypeId = in.readInt();
        activityName = in.readString();
        memo = in.readString();
        phone = in.readString();
        docUrl = in.readString();
        checkInType = in.readString();
        signNumberState = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        createAt = in.readLong();
        updateAt = in.readLong();
        signEndTime = in.readLong();
        // Booleans travel as one byte each; any nonzero byte reads as true.
        payAudit = in.readByte() != 0;
        state = in.readByte() != 0;
        deleted = in.readByte() != 0;
        entryLimit = in.readInt();
        cover = in.readString();
        activityState = in.readString();
        maxPrice = in.readInt();
        minPrice = in.readInt();
        peopleNumber = in.readInt();
        // Reads the list written by writeStringList; a null tags list comes back as null rather
        // than as an empty list.
        tags = in.createStringArrayList();
        checkIn = in.readInt();
        canCheckIn = in.readInt();
        // 0 = null, 1 = true, anything else = false
        byte tmpEmpty = in.readByte();
        // Example: writeToParcel stores Boolean.FALSE as 2, which is neither 0 nor 1, so it
        // decodes to false; a null empty is stored as 0 and decodes back to null.
        empty = tmpEmpty == 0 ? null : tmpEmpty == 1;
    }

    /**
     * Android looks up this public static CREATOR field to unparcel Events; createFromParcel
     * delegates to the Parcel constructor and newArray only allocates an array of nulls.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public ActivityGoodVO getActivityGoodVO() {
        return activityGoodVO;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityState() {
        return activityState;
    }

    public int getActivityTypeId() {
        return activityTypeId;
    }

    public Address getAddresses() {
        return addresses;
    }

    public int getCanCheckIn() {
        return canCheckIn;
    }

    public int getCheckIn() {
        return checkIn;
    }

    public String getCheckInType() {
        return checkInType;
    }

    public ClubInfo getClubInfo() {
        return clubInfo;
    }

    public String getCover() {
        return cover;
    }

    public CoverImg getCoverImg() {
        return coverImg;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getDiscount() {
        return discount;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getEntryLimit() {
        return entryLimit;
    }

    public LikeNumberVO getLikeNumberVO() {
        return likeNumberVO;
    }

    public Location getLocation() {
        return location;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public String getMemo() {
        return memo;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public String getPhone() {
        return phone;
    }

    public long getSignEndTime() {
        return signEndTime;
    }

    public String getSignNumberState() {
        return signNumberState;
    }

    public ArrayList<SignupItems> getSignupItems() {
        return signupItems;
    }

    public long getStartTime() {
        return startTime;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Treats an unset (null) flag as false, so callers never unbox a null.
     */
    public boolean isEmpty() {
        return empty != null && empty;
    }

    public boolean isPayAudit() {
        return payAudit;
    }

    public boolean isState() {
        return state;
    }

    public void setActivityGoodVO(ActivityGoodVO activityGoodVO) {
        this.activityGoodVO = activityGoodVO;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityState(String activityState) {
        this.activityState = activityState;
    }

    public void setActivityTypeId(int activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    public void setAddresses(Address addresses) {
        this.addresses = addresses;
    }

    public void setCanCheckIn(int canCheckIn) {
        this.canCheckIn = canCheckIn;
    }

    public void setCheckIn(int checkIn) {
        this.checkIn = checkIn;
    }

    public void setCheckInType(String checkInType) {
        this.checkInType = checkInType;
    }

    public void setClubInfo(ClubInfo clubInfo) {
        this.clubInfo = clubInfo;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverImg(CoverImg coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    /**
     * Takes a primitive, so once this is called the field is never null again; only the default
     * state or a Parcel byte of 0 leaves it null.
     */
    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEntryLimit(int entryLimit) {
        this.entryLimit = entryLimit;
    }

    public void setLikeNumberVO(LikeNumberVO likeNumberVO) {
        this.likeNumberVO = likeNumberVO;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setPayAudit(boolean payAudit) {
        this.payAudit = payAudit;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSignEndTime(long signEndTime) {
        this.signEndTime = signEndTime;
    }

    public void setSignNumberState(String signNumberState) {
        this.signNumberState = signNumberState;
    }

    public void setSignupItems(ArrayList<SignupItems> signupItems) {
        this.signupItems = signupItems;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    /**
     * Static, so instances can be created without an enclosing Event; each entry is a name, type
     * and value triple of Strings.
     */
    public static class SignupItems {
        String name;
        String type;
        String value;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Non-static inner class: every instance is bound to an enclosing Event, so code outside Event
     * must write event.new CoverImg() to construct one.
     */
    public class CoverImg {
        String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Also a non-static inner class, with the same construction rule as CoverImg; holds a cover
     * String and a url String.
     */
    public class CoverVideo {
        String cover;
        String url;

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Writes in exactly the order the Parcel constructor reads; flags is not consulted, so the
     * output is the same whatever flags are passed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activityId);
        dest.writeInt(discount);
        dest.writeInt(activityTypeId);
        dest.writeString(activityName);
        dest.writeString(memo);
        dest.writeString(phone);
        dest.writeString(docUrl);
        dest.writeString(checkInType);
        dest.writeString(signNumberState);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(createAt);
        dest.writeLong(updateAt);
        dest.writeLong(signEndTime);
        // Each boolean becomes a single byte, 1 for true and 0 for false, matching the != 0 test
        // on read.
        dest.writeByte((byte) (payAudit ? 1 : 0));
        dest.writeByte((byte) (state ? 1 : 0));
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeInt(entryLimit);
        dest.writeString(cover);
        dest.writeString(activityState);
        dest.writeInt(maxPrice);
        dest.writeInt(minPrice);
        dest.writeInt(peopleNumber);
        // writeStringList accepts null and records it, so the reader returns null.
        dest.writeStringList(tags);
        dest.writeInt(checkIn);
        dest.writeInt(canCheckIn);
        // The nested ternary maps null to 0, true to 1 and false to 2, so the reader can restore
        // the null case that a plain boolean byte would lose.
        dest.writeByte((byte) (empty == null ? 0 : empty ? 1 : 2));
    }
}
