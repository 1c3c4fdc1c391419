package app.favorite;

import android.content.ComponentName;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import drawer.AppDrawerManager;

/**
 * Runs one favorites job off the UI thread, picked by mode. Mode 0 clears a folder, modes 1 and 3
 * store the pending favorites, and mode 2 deletes the rows for one package. Mode 3 holds the
 * manager weakly, so the task does not keep it alive.
 */
public final class FavoriteTask extends AsyncTask<Object, Object, Object> {
	
	public Object owner;
	public Object argument;
	public final int mode;
	
	public FavoriteTask(AppDrawerManager manager) {
		mode = 1;
		owner = manager;
	}
	
    public FavoriteTask(AppDrawerManager manager, String pkg) {
    	mode = 2;
        owner = manager;
        argument = pkg;
	}

	/**
     * Mode 0 clears the folder held in owner and reports to the Handler held in argument;
     * mode 3 stores the pending favorites of the manager weakly referenced by owner.
     */
    public FavoriteTask(int mode) {
    	this.mode = mode;
	}

	/**
     * Override this method to perform a computation on a background thread.
     * The
     * specified parameters are the parameters passed to {@link #execute}
     * by the caller of this task.
     * 
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    @Override
    public Object doInBackground(Object... params) {
    	Object object;
		switch (mode) {
		case 0:
			object = null;
			if (!isCancelled()) {
			    File targetFolder = (File) owner;
			    int result = 0; // 0: no folder or error, 1: success
			    if (targetFolder != null) {
			        try {
			            if (targetFolder.isDirectory()) {
			                // Only direct children are deleted and delete results are ignored. A
			                // result of 1 means no exception was thrown, not that everything went,
			                // and a non-empty subfolder stays. If listFiles returns null, the loop
			                // throws and the result is 0.
			                File[] files = targetFolder.listFiles();
			                for (File file : files) {
			                    file.delete();
			                }
			            } else if (targetFolder.exists()) {
			                targetFolder.delete();
			            }
			            result = 1;
			        } catch (Exception e) {
			            e.printStackTrace();
			            result = 0;
			        }
			    }
			    // Stays null when the task is cancelled; onPostExecute is not called in that case.
			    object = Integer.valueOf(result);
			}
			break;
		case 1:
			AppDrawerManager appDrawerManager = (AppDrawerManager) owner;
			for (ComponentName cn : (ArrayList<ComponentName>) argument) {
				AppDrawerManager.addFavorite(appDrawerManager, cn.flattenToString(), cn.getPackageName());
			}
			// Set once, after all inserts.
			appDrawerManager.changed = true;
			object = null;
			break;
		case 2:
			String pkg = (String) argument;
			AppDrawerManager appDrawerManager1 = (AppDrawerManager) owner;
			// Delete failures are dropped, and the task ends with null either way.
			try {
				SQLiteDatabase db = appDrawerManager1.dbHelper.getWritableDatabase();
				String whereClause = "package=?";
				String[] whereArgs = {
					pkg
				};
				db.delete("favorite", whereClause, whereArgs);
			} catch (Exception e) {
				
			}
			object = null;
			break;
		default:
			// A cleared reference stays cleared. So when onPreExecute found no manager, this
			// branch is skipped as well, and the unset argument is never read.
			AppDrawerManager drawerManager = (AppDrawerManager) ((WeakReference<?>)owner).get();
            if(drawerManager != null) {
                Iterator<ComponentName> iterator = ((ArrayList<ComponentName>) argument).iterator();
                do {
                    if(!iterator.hasNext()) {
                        break;
                    }
                    ComponentName component = (ComponentName)iterator.next();
                    AppDrawerManager.addFavorite(drawerManager, component.flattenToString(), component.getPackageName());
                } while(true);
                drawerManager.changed = true;
                drawerManager.cache.clear();
                drawerManager.refresh();
            }
            object = null;
            break;
		}
		return object;
    }

    /**
     * <p>
     * Runs on the UI thread before {@link #doInBackground}.
     * 
     * @see #onPostExecute
     * @see #doInBackground
     */
    @Override
    public void onPreExecute() {
    	switch (mode) {
    	case 1:
    		AppDrawerManager appDrawerManager = (AppDrawerManager) owner;
    		// The snapshot and clear happen on the UI thread. Components added while the task runs
    		// wait for the next task, and none are stored twice.
    		argument = new ArrayList<ComponentName>(appDrawerManager.pendingComponents);
    		appDrawerManager.pendingComponents.clear();
    		break;
    	case 3:
    		super.onPreExecute();
    		AppDrawerManager drawerManager = (AppDrawerManager) ((WeakReference<?>)owner).get();
            if(drawerManager != null) {
            	argument = new ArrayList<ComponentName>(drawerManager.pendingComponents);
                drawerManager.pendingComponents.clear();
            }
    		break;
    	default:
    		super.onPreExecute();
    		break;
    	}
    }

    /**
     * <p>
     * Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.
     * </p>
     * <p>
     * This method won't be invoked if the task was cancelled.
     * </p>
     * 
     * @param result The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @Override
    public void onPostExecute(Object result) {
    	switch (mode) {
    	case 0:
    		Integer integer = (Integer) result;
    		int resultCode = integer.intValue();
    		Handler handler = (Handler) argument;
    		// The handler gets 5 for success and 6 for failure.
    		switch (resultCode) {
    	    case 0:
    	        // error
    	        handler.sendEmptyMessage(6);
    	        break;
    	    case 1:
    	        // success
    	        handler.sendEmptyMessage(5);
    	        break;
    	    default:
    			break;
    		}
    		super.onPostExecute(integer);
    		break;
    	default:
    		super.onPostExecute(result);
    		break;
    	}
    }

    /**
     * {@inheritDoc}
     * 
     * @param values
     * @see #publishProgress
     * @see #doInBackground
     */
    @Override
    public void onProgressUpdate(Object... values) {
    	switch (mode) {
    	case 0:
    		super.onProgressUpdate((Void[]) values);
    		break;
    	default:
    		super.onProgressUpdate(values);
    		break;
    	}
    }
}
