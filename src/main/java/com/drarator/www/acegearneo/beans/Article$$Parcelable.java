/*
 * Carries an Article through an Android Parcel by writing a presence marker and then the article's
 * fourteen string fields one at a time. writeToParcel and the Parcel constructor mirror each
 * other. When the system rebuilds the object it goes through CREATOR, which is an
 * Article$$Parcelable$Creator$$0, into that constructor. getParcel then hands back the wrapped
 * Article.
 */
package com.drarator.www.acegearneo.beans;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Article$$Parcelable
    implements Parcelable, ParcelWrapper<com.drarator.www.acegearneo.beans.Article> {
  private com.drarator.www.acegearneo.beans.Article article$$0;

  public Article$$Parcelable(android.os.Parcel parcel$$2) {
    com.drarator.www.acegearneo.beans.Article article$$1;
    // The marker is read first: -1 means a null article was written, and any other value means the
    // fields follow.
    if (parcel$$2.readInt() == -1) {
      article$$1 = null;
    } else {
      article$$1 = (com.drarator.www.acegearneo.beans.Article)readcom_drarator_www_acegearneo_beans_Article(parcel$$2);
    }
    article$$0 = article$$1;
  }

  public Article$$Parcelable(com.drarator.www.acegearneo.beans.Article article$$2) {
    article$$0 = article$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$3, int flags) {
    // Writes -1 for null or 1 before the fields, the marker the Parcel constructor checks.
    if (article$$0 == null) {
      parcel$$3.writeInt(-1);
    } else {
      parcel$$3.writeInt(1);
      writecom_drarator_www_acegearneo_beans_Article(article$$0, parcel$$3, flags);
    }
  }

  @Override
  public int describeContents() {
    // Returns 0, so no special objects such as file descriptors are flagged.
    return 0;
  }

  @Override
  public com.drarator.www.acegearneo.beans.Article getParcel() {
    return article$$0;
  }

  /**
   * Android looks up a static field named CREATOR to recreate a Parcelable, so this name must
   * stay.
   */
  public static final com.drarator.www.acegearneo.beans.Article$$Parcelable$Creator$$0 CREATOR = new com.drarator.www.acegearneo.beans.Article$$Parcelable$Creator$$0();
  /**
   * Reads the fields in exactly the order writecom_drarator_www_acegearneo_beans_Article writes
   * them. Reordering either side shifts every string into the wrong field.
   */
  private com.drarator.www.acegearneo.beans.Article readcom_drarator_www_acegearneo_beans_Article(android.os.Parcel parcel$$4) {
    com.drarator.www.acegearneo.beans.Article article$$3;
    // The no-argument Article constructor leaves every field null until the reads below fill them.
    article$$3 = new com.drarator.www.acegearneo.beans.Article();
    article$$3.bigThumb = parcel$$4.readString();
    article$$3.clubLogo = parcel$$4.readString();
    article$$3.thumb = parcel$$4.readString();
    article$$3.clubName = parcel$$4.readString();
    article$$3.articleId = parcel$$4.readString();
    article$$3.reads = parcel$$4.readString();
    article$$3.clubId = parcel$$4.readString();
    article$$3.title = parcel$$4.readString();
    article$$3.cover = parcel$$4.readString();
    article$$3.articleType = parcel$$4.readString();
    article$$3.web = parcel$$4.readString();
    article$$3.stared = parcel$$4.readString();
    article$$3.introduction = parcel$$4.readString();
    article$$3.shareWeb = parcel$$4.readString();
    return article$$3;
  }

  /**
   * Parcel.writeString accepts null and readString returns it back as null, so articles with
   * missing fields round-trip unchanged.
   */
  private void writecom_drarator_www_acegearneo_beans_Article(com.drarator.www.acegearneo.beans.Article article$$5, android.os.Parcel parcel$$5, int flags$$1) {
    parcel$$5.writeString(article$$5.bigThumb);
    parcel$$5.writeString(article$$5.clubLogo);
    parcel$$5.writeString(article$$5.thumb);
    parcel$$5.writeString(article$$5.clubName);
    parcel$$5.writeString(article$$5.articleId);
    parcel$$5.writeString(article$$5.reads);
    parcel$$5.writeString(article$$5.clubId);
    parcel$$5.writeString(article$$5.title);
    parcel$$5.writeString(article$$5.cover);
    parcel$$5.writeString(article$$5.articleType);
    parcel$$5.writeString(article$$5.web);
    parcel$$5.writeString(article$$5.stared);
    parcel$$5.writeString(article$$5.introduction);
    parcel$$5.writeString(article$$5.shareWeb);
  }
}
