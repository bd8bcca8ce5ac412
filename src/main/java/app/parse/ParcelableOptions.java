/*
 * Carries placemarks, three renderings and scalar settings across a Parcel. writeToParcel writes
 * each field under a fixed id from 2 to 12 between an object header and its finish, and a reader
 * has to use the same ids.
 */
package app.parse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/*
A parcelable set of options, written field by field with SafeParcelWriter.
*/

public final class ParcelableOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableOptions> CREATOR = new ParcelableOptionsCreator();

    public final Placemark[] items;

    public final Rendering first;
    public final Rendering second;
    public final Rendering third;

    public final String name;
    public final float scale;
    public final String tag;
    public final int color;

    public final boolean visible;
    public final int width;
    public final int height;

    /**
     * The parameters map to the fields by position: geometry, styling and info become first,
     * second and third, text becomes name and number becomes scale.
     */
    public ParcelableOptions(Placemark[] items, Rendering geometry, Rendering styling, 
    		Rendering info, String text, float number, String tag, 
    		int color, boolean visible, int width, int height) {
        this.items = items;
        this.first = geometry;
        this.second = styling;
        this.third = info;
        this.name = text;
        this.scale = number;
        this.tag = tag;
        this.color = color;
        this.visible = visible;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
            // finishObjectHeader fills in the size recorded by beginObjectHeader. With the false
            // flags, null arrays, parcelables and strings are left out rather than written as
            // explicit nulls.
            int head = SafeParcelWriter.beginObjectHeader(out);
            SafeParcelWriter.writeTypedArray(out, 2, items, flags, false);
            SafeParcelWriter.writeParcelable(out, 3, first, flags, false);
            SafeParcelWriter.writeParcelable(out, 4, second, flags, false);
            SafeParcelWriter.writeParcelable(out, 5, third, flags, false);
            SafeParcelWriter.writeString(out, 6, name, false);
            SafeParcelWriter.writeFloat(out, 7, scale);
            SafeParcelWriter.writeString(out, 8, tag, false);
            SafeParcelWriter.writeInt(out, 9, color);
            SafeParcelWriter.writeBoolean(out, 10, visible);
            SafeParcelWriter.writeInt(out, 11, width);
            SafeParcelWriter.writeInt(out, 12, height);
            SafeParcelWriter.finishObjectHeader(out, head);
        }
}
