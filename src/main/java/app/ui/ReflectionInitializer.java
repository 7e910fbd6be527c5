/*
 * Writes one value produced by SpecFactory.create into each of three static fields, using
 * reflection on MoveViewJob, RectSpec and PathSpec in that order. All three writes share one try
 * block. If a lookup or set throws, the remaining fields are left untouched.
 */
package app.ui;

import com.github.mikephil.charting.jobs.MoveViewJob;
import java.lang.reflect.Field;

import spec.PathSpec;
import spec.RectSpec;
import factory.SpecFactory;

public final class ReflectionInitializer {
    // Replaces the static default instances of the spec classes via reflection; failures are ignored.
    public static void initStaticFields() {
        try {
            Field pointField = MoveViewJob.class.getDeclaredField("j");
            pointField.setAccessible(true);
            // A null target is valid here, because Field.set ignores the instance argument for
            // static fields.
            pointField.set(null, SpecFactory.create(2, new MoveViewJob(null, 0.0f, 0.0f, null, null)));
            
            Field rectField = RectSpec.class.getDeclaredField("n");
            rectField.setAccessible(true);
            rectField.set(null, SpecFactory.create(1, new RectSpec(null, 0.0f, 0.0f, 0.0f, 0.0f, null, null, null)));
            
            Field pathField = PathSpec.class.getDeclaredField("u");
            pathField.setAccessible(true);
            pathField.set(null, SpecFactory.create(8, new PathSpec(null, null, null, null, 0.0f, 0.0f, 
                0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L)));
        } catch (Exception ignored) {
        }
    }
}
