package unnamed;

import android.os.Looper;

import com.google.android.gms.tasks.Continuation;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TaskAwaiter
{


    /**
     * Continuations run on this executor, not the main thread, so the latch can be released while
     * the main thread waits.
     */
    public static final ExecutorService executor = ExecutorFactory.create("awaitEvenIfOnMainThread task continuation executor");


    /**
     * Blocks until the task finishes; on the main thread the wait is capped, and a task still
     * running then gives TimeoutException.
     */
    public static <T> T awaitResult(final zc1<T> task) throws InterruptedException, TimeoutException
    {
        final CountDownLatch latch = new CountDownLatch(1);
        // The listener must be registered before waiting, or nothing would release the latch.
        task.a(executor, new LatchListener(latch));
        // On the main thread...
        if(Looper.getMainLooper() == Looper.myLooper())
        {
            // ... wait at most four seconds.
            latch.await(4, TimeUnit.SECONDS);
        }
        else
        {
            // Elsewhere block until the task completes.
            latch.await();
        }

        // Case 1: the task succeeded. Return the result.
        if (task.e()) return task.b();

        // Case 2: the task was canceled.
        if (task.c()) throw new CancellationException("Task is already canceled");

        // Case 3: the task ended with an exception.
        if (task.d()) throw new IllegalStateException(task.a());

        // Case 4: the wait ran out before the task completed.
        throw new TimeoutException();
    }

    /**
     * Returns null so it can serve as a continuation body.
     */
    public static Object releaseLatch(final CountDownLatch latch, final zc1<?> task)
    {
        latch.countDown();
        return null;
    }

    /**
     * Completes the returned task with the outcome of whichever input finishes first, success
     * value or exception.
     */
    public static <T> zc1<T> firstCompleted(final zc1<T> task1, final zc1<T> task2)
    {
        final ad1<T> source = new ad1<>();
        final Continuation<T, T> continuation = __ -> {
            if (__.e()) source.a(__.b());
            else source.a(__.a());
            return null;
        };
        task1.a(continuation);
        task2.a(continuation);
        return source.a;
    }

    /**
     * Runs the callable on the given executor and completes the returned task
     * with the outcome of the task the callable produces, or with the exception it throws.
     */
    public static <T> zc1<T> runAsync(final Executor executor, final Callable<zc1<T>> callable)
    {
        // The task created here is returned at once and completes later on the executor.
        final ad1<T> completion = new ad1<>();
        executor.execute(
            new Runnable() {
                @Override
                public void run()
                {
                    try
                    {
                        callable.call().a(new Continuation<T, T>() {
                            @Override
                            public T then(final zc1<T> task)
                            {
                                if (task.e()) completion.a.a(task.b());
                                else completion.a.a(task.a());
                                return null;
                            }
                        });
                    }
                    catch(final Exception e)
                    {
                        // A throwing callable completes the task with that exception instead of
                        // leaving it pending.
                        completion.a.a(e);
                    }
                }
            }
        );
        return completion.a;
    }
}
