package oz.main;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

public class OZMessageHandler extends View {

	public OZMessageHandler(Context context) {
		super(context);

	}

	public native void nativeOnProcess(View messageSync, long message, boolean isWait);

	/**
	 * With isWait on the main thread, the message runs inline, because blocking the main thread on
	 * its own post would never return. Otherwise it is posted, and with isWait the caller blocks
	 * until it has run, or been dropped because the view was collected.
	 */
	public final void postMessage(View msgHandle, long message, boolean isWait){
		if (isWait && (getContext().getMainLooper().getThread() == Thread
				.currentThread())){
			nativeOnProcess(msgHandle, message, isWait);
			return;
		}

		Object lockObject = null;
		if (isWait){
			lockObject = new Object();
		}

		if (lockObject == null)
			post(new Processor(msgHandle, message, lockObject, isWait));
		
		if (isWait && lockObject!=null){
			try{
				synchronized (lockObject){
					// Posted while holding the lock, so the notify cannot come before this wait.
					post(new Processor(msgHandle, message, lockObject, isWait));
					// An interrupt ends the wait silently, so the caller may return before the
					// message has run.
					lockObject.wait();
				}
			}catch (InterruptedException e){
			}
		}
	}

	public class Processor implements Runnable {
        
        public Processor(View msgHandle, long message, Object lockObject, boolean isWait)
        {
            msg = message;
            waitObject = lockObject;
            this.isWait = isWait;
            // A weak reference, so a queued message does not keep the target view alive. If the
            // view has been collected, the message is dropped.
            argument = new WeakReference<View>(msgHandle);
        }

        public void run()
        {
        	try{
	            View target = argument.get();
	            if (target != null){
	            	nativeOnProcess(target, msg, isWait);
	            }else{
	            	Log.d("OZViewer", "OZMessageHandler is null.-----------------------------");
	            }
        	}catch(Throwable t){
        		Log.e("OZViewer", "OZMessageHandler=" + t.getLocalizedMessage(), t);
        	}finally{
        		// A waiting caller is woken also when the view was collected or the message threw.
        		if (waitObject != null){
        			synchronized(waitObject){
        				waitObject.notifyAll();
        			}
        		}
        	}
        }

        public WeakReference<View> argument;
        final long msg;
		final Object waitObject;
		final boolean isWait;
    }
}
