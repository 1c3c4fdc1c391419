package app.theme.picker;

import androidx.lifecycle.MutableLiveData;

import com.lib.request.NodeBean;
import com.lib.request.Request;

import java.util.ArrayList;

import app.wallpaper.picker.ColorViewModel;

/**
 * Receives the remote "themed_icon" config (icon back / decoration artwork nodes) and hands the
 * node list to the shared ColorViewModel, whose observers (IconBackSectionController) rebuild
 * their options from it. The cached copy is delivered first, the network copy replaces it.
 */
public final class IconMarkCallback implements Request.Callback<NodeBean<Object>> {
    public final ColorViewModel viewModel;

    public IconMarkCallback(ColorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(ArrayList<NodeBean<Object>> nodes) {
        ((MutableLiveData) viewModel.colorLazy.getValue()).postValue(nodes);
    }

    @Override
    public void onFailure(Throwable t) {
    }

    @Override
    public void onCacheLoaded(ArrayList<NodeBean<Object>> nodes) {
        ((MutableLiveData) viewModel.colorLazy.getValue()).postValue(nodes);
    }
}
