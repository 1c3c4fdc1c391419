/*
 * Updates the controller's selected shape list when a shape checkbox toggles, then saves the whole
 * list with a mode-0 ShapeSaveCallback. A check replaces the selection with the one option in
 * three cases: the option is "Default", "Default" is the only selected shape, or shapeCount is 1.
 * Otherwise, a check that would exceed shapeCount is undone with a toast and nothing is saved.
 */
package app.iconshape;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.android.customization.model.shape.IconShapeOption;

public final class ShapeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ShapeOptionAdapter adapter;

    public ShapeCheckListener(ShapeOptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        IconShapeOption option = (IconShapeOption) buttonView.getTag();
        if (isChecked) {
            if ("Default".equals(option.title)
                    || (adapter.picker.selectedShapes.size() == 1 && "Default".equals(((IconShapeOption) adapter.picker.selectedShapes.get(0)).title))
                    || adapter.picker.shapeCount == 1) {
                adapter.picker.selectedShapes.clear();
                adapter.picker.selectedShapes.add(option);
                // A full refresh is needed because checkboxes for the shapes just cleared from the
                // selection must now show unchecked.
                this.adapter.notifyDataSetChanged();
                if (adapter.picker.shapeAdapter != null) {
                    adapter.picker.shapeAdapter.notifyDataSetChanged();
                }
            } else if (adapter.picker.selectedShapes.size() >= adapter.picker.shapeCount) {
                // The listener is detached while unchecking so setChecked does not call back into
                // this method, which would run the removal branch and save again.
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(false);
                buttonView.setOnCheckedChangeListener(this);
                Toast.makeText(this.adapter.context, "You can select 4 shapes at most", Toast.LENGTH_SHORT).show();
                return;
            } else {
                adapter.picker.selectedShapes.add(option);
            }
        } else {
            // Unchecking removes the option, so the saved list shrinks.
            adapter.picker.selectedShapes.remove(option);
        }
        adapter.picker.shapeState.saveShapes(adapter.picker.selectedShapes, new ShapeSaveCallback(adapter.picker, 0));
    }

}
