/*
 * Builds lookup tables that turn FieldType and FieldCategory positions into case numbers 1 to 3
 * for switch statements, and leaves every unset entry at 0. Each store sits in its own try, so a
 * NoSuchFieldError from one absent enum constant leaves the other entries in place.
 */
package app.parse;

public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$parse$FieldType = new int[FieldType.values().length];
    public static final int[] $SwitchMap$app$parse$FieldCategory;

    static {
        try {
            $SwitchMap$app$parse$FieldType[FieldType.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$parse$FieldType[FieldType.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FieldType stringType = FieldType.STRING;
            $SwitchMap$app$parse$FieldType[6] = 3;
        } catch (NoSuchFieldError e) {}
        // Sized by the enum's constant count, so the fixed indices below need at least four
        // FieldCategory constants.
        $SwitchMap$app$parse$FieldCategory = new int[FieldCategory.values().length];
        try {
            $SwitchMap$app$parse$FieldCategory[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$parse$FieldCategory[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$parse$FieldCategory[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
