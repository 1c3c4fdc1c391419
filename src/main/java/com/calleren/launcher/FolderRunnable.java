/*
 * Deferred folder action picked by kind. Kind 0 replaces the folder with its final item. Kinds 1
 * and 2 reset the layer type of the paged content and the content layout. Any other kind resets
 * the layer type of the folder view itself.
 */
package com.calleren.launcher;

import android.view.View;

public final class FolderRunnable implements Runnable{
public final int kind;
public final Folder folder;
    public FolderRunnable(Folder folder,int kind){
        this.kind=kind;
        this.folder=folder;
    }
    @Override
    public final void run(){
        switch(kind){
            case 0:
                this.folder.doReplaceWithFinalItem(false);
                return;
            case 1:
                // Drops any layer set earlier.
                this.folder.pagedContent.setLayerType(View.LAYER_TYPE_NONE, null);
                return;
            case 2:
                this.folder.contentLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                return;
            default:
                this.folder.setLayerType(View.LAYER_TYPE_NONE, null);
                return;
        }
    }
}
