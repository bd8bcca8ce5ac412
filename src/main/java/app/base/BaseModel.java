package app.base;

import core.AbstractModel;
import core.ModelFeature;

import parcel.ParcelableCreator;

public abstract class BaseModel extends AbstractModel implements ModelFeature {

    /**
     * The creator argument is not stored or used; both constructors behave alike.
     */
    public BaseModel(ParcelableCreator creator) {
    }

    public BaseModel() {
    }
}
