package es.ralnovio.gr247.utils.activityutils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.metaio.sdk.MetaioDebug;
import com.metaio.tools.io.AssetsManager;

import es.ralnovio.gr247.RealidadAumentadaActivity;

import java.io.IOException;

/**
 * Asynchronous task that takes care of extracting assets.
 */
public class AssetsExtracter extends AsyncTask<Integer, Integer, Boolean>
{
	Context mContext;
	
	
    public AssetsExtracter(Context c) {
    	mContext = c;
	}

	/**
     * The system calls this to perform work in a worker thread and delivers it the parameters given to AsyncTask.execute()
     */
    @Override
    protected Boolean doInBackground(Integer... params)
    {
        try
        {
            AssetsManager.extractAllAssets(mContext, "arel", true);
        }
        catch (IOException e)
        {
            MetaioDebug.log(Log.ERROR, "Error extracting assets: "+e.getMessage());
            MetaioDebug.printStackTrace(Log.ERROR, e);
            // A failed extraction is logged through MetaioDebug and reported as false.
            return false;
        }

        return true;
    }

    /**
     * The system calls this to perform work in the UI thread and delivers the result from doInBackground()
     */
    @Override
    protected void onPostExecute(Boolean result)
    {
    	// Runs on the UI thread after extraction and opens RealidadAumentadaActivity only when the
    	// assets were extracted.
    	if (result) {
    		Intent intent = new Intent(mContext, RealidadAumentadaActivity.class);
    		mContext.startActivity(intent);
    	}
    }
}
