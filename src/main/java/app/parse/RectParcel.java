/*
 * Carries an android.graphics.Rect through a Parcel in SafeParcel form. writeToParcel opens an
 * object header, writes the rect as field id 2, then closes the header around it. CREATOR supplies
 * the matching reader.
 */
package app.parse;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class RectParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<RectParcel> CREATOR = new RectParcelCreator();
    public final Rect rect;

    public RectParcel(Rect rect) {
        this.rect = rect;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPos = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 2, this.rect, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPos);
    }
}
