/*
 * One-shot gate that a thread waits on until a task reports either success or failure. Both
 * callbacks count down the same latch of one, so the first outcome releases awaitCompletion and
 * any later call changes nothing.
 */
package app.tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

public final class BlockingTaskListener implements OnSuccessListener, OnFailureListener {
    public final CountDownLatch latch;

    public BlockingTaskListener() {
        latch = new CountDownLatch(1);
    }

    @Override
    public final void onFailure(Exception e) {
        latch.countDown();
    }

    @Override
    public final void onSuccess(Object result) {
        latch.countDown();
    }

    public final void awaitCompletion() throws InterruptedException {
        latch.await();
    }
}
