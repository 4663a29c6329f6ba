package app.core.download.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class NotificationPayload implements Parcelable {

    public String tag = StringDecoder.decode(new byte[]{-51}, 253);
    public int flags = 0 ;
    public int version = 1 ;
    public int code = 0 ;
    public int count = 1 ;
    public int level = 1;

    public String title = StringDecoder2.decode(new byte[]{}, 59);

    public String summary = "";
    public String subtitle = "" ;
    public String caption = null ;
    public String message;
    public String footer = null ;
    public Bitmap icon = null ;
    public int type = 1 ;

    public NotificationPayload(){

    }

    public NotificationPayload(Parcel in) {
        tag = in.readString();
        title = in.readString();
        flags = in.readInt();
        version = in.readInt();
        code = in.readInt();
        level = in.readInt();
        count = in.readInt();
        summary = in.readString();
        subtitle = in.readString();
        caption = in.readString();
        message = in.readString();
        footer = in.readString();
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        type = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(title);
        dest.writeInt(this.flags);
        dest.writeInt(version);
        dest.writeInt(code);
        dest.writeInt(level);
        dest.writeInt(count);
        dest.writeString(summary);
        dest.writeString(subtitle);
        dest.writeString(caption);
        dest.writeString(message);
        dest.writeString(footer);
        dest.writeParcelable(icon, 0);
        dest.writeInt(type);
    }

    public static final Parcelable.Creator<NotificationPayload> CREATOR = new Parcelable.Creator<NotificationPayload>() {
        @Override
        public NotificationPayload createFromParcel(Parcel in) {
            return new NotificationPayload(in);
        }

        @Override
        public NotificationPayload[] newArray(int size) {
            return new NotificationPayload[size];
        }
    };
}
