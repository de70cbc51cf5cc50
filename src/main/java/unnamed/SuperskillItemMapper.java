/*
 * Maps a WizardSuperskillItem to one of its values for RxJava operators. The shared
 * mapToPrimaryValue instance (kind 0) returns getPrimaryValue, and mapToSecondaryValue (kind 1)
 * returns getSecondaryValue.
 */
package unnamed;

import com.privebex.app.presentation.model.WizardSuperskillItem;

import io.reactivex.functions.Function;

public final class SuperskillItemMapper<T, R> implements Function {
    /**
     * Kind is fixed when the object is built and no other state is kept, so one instance can serve
     * many streams.
     */
    public static final SuperskillItemMapper mapToPrimaryValue = new SuperskillItemMapper<>(0);
    public static final SuperskillItemMapper mapToSecondaryValue = new SuperskillItemMapper<>(1);
    public final int kind;

    @Override
    public final Object apply(Object o) {
        int kind = this.kind;
        // Any kind other than 0 or 1 throws a NullPointerException, and an input that is not a
        // WizardSuperskillItem fails the cast.
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            WizardSuperskillItem item = (WizardSuperskillItem) o;
            return item.getSecondaryValue();
        }
        WizardSuperskillItem item = (WizardSuperskillItem) o;
        return item.getPrimaryValue();
    }

    public SuperskillItemMapper(int kind) {
        this.kind = kind;
    }
}
