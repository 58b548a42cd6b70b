/*
 * Holds the adverts answer as a list of entries that can travel in an Intent or Bundle as
 * Parcelables. Each entry writes its three strings in a fixed order and reads them back in that
 * same order.
 */
package me.justin.douliao.advert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.justin.douliao.api.bean.BaseResponse;

/**
 * The adverts answer. Unlike the other answers it carries its list under "data".
 */
public class AdvertResp extends BaseResponse {

    private List<Adversting> data;

    public List<Adversting> getData() {
        return data;
    }

    /**
     * One advert: a picture, the page it links to and its title.
     */
    public static class Adversting implements Parcelable {

        private String imgUrl;
        private String link;
        private String title;

        public Adversting() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them: image URL, link, title.
         * Changing one order without the other swaps field values.
         */
        protected Adversting(Parcel in) {
            imgUrl = in.readString();
            link = in.readString();
            title = in.readString();
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imgUrl);
            dest.writeString(link);
            dest.writeString(title);
        }

        /**
         * The platform uses this to rebuild single entries and arrays of entries from a parcel.
         */
        public static final Creator<Adversting> CREATOR = new Creator<Adversting>() {
            @Override
            public Adversting createFromParcel(Parcel source) {
                return new Adversting(source);
            }

            @Override
            public Adversting[] newArray(int size) {
                return new Adversting[size];
            }
        };
    }
}
