/*
 * Lets an animator drive one Float that sets the alpha of every child of a ViewGroup. The value is
 * kept in a view tag, so get returns whatever set last wrote.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

// Alpha property that stores its value on the view group and sets it on all children
public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    public ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public Float get(ViewGroup object) {
        Float alphaTag = (Float) object.getTag(com.google.android.material.R.id.mtrl_internal_children_alpha_tag);

        // Defaults to 1, fully opaque, when set has never run on this group.
        return alphaTag != null ? alphaTag : 1F;
    }

    @Override
    public void set(ViewGroup object, Float value) {
        float alpha = value;
        object.setTag(com.google.android.material.R.id.mtrl_internal_children_alpha_tag, alpha);

        // Only the children present now are changed; a child added later keeps its own alpha until
        // the next set.
        int childrenCount = object.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            object.getChildAt(i).setAlpha(alpha);
        }
    }
}
