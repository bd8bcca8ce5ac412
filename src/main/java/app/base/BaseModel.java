/*
 * Abstract base for models; neither constructor stores state or does any work.
 */
package app.base;

import android.os.Parcelable;

public abstract class BaseModel {

    public BaseModel(Parcelable.Creator creator) {
    }

    public BaseModel() {
    }
}
