/*
 * Turns each loaded node into an IconBackOption appended to the controller's options list, first
 * copying the node's preview into the mark bean so the adapter can load previews from it.
 */
package app.iconback;

import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.iconback.IconBackOption;
import com.lib.request.NodeBean;

import java.util.function.Consumer;

public final class IconBackOptionMapper implements Consumer {

    public final IconBackSectionController presenter;

    public IconBackOptionMapper(IconBackSectionController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        // Both casts throw ClassCastException if the stream carries other types.
        NodeBean resultBean = (NodeBean) obj;
        IconMarkBean markBean = (IconMarkBean) resultBean.getResources();
        markBean.previewUrl = resultBean.getPreview();
        presenter.options.add(new IconBackOption(resultBean.getName(), markBean));
    }
}
