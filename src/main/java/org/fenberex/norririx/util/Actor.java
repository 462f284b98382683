package org.fenberex.norririx.util;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.app.AppAware;
import org.fenberex.norririx.app.SharedExecutor;

/**
 * Runs submitted commands one at a time, in submission order, on the application's executor.
 */
public class Actor extends AppAware implements Runnable {

    public Actor(Context context, String tag) {
        super(context, tag);
        sharedExecutor = application.getSharedExecutor();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void execute(Runnable command) {
        // Only the add that makes the queue non-empty schedules run(). Later adds are picked up by
        // the loop already draining it.
        synchronized (queue) {
            queue.add(sharedExecutor.wrap(command));
            if ( queue.size() == 1 )
                application.execute(this);
        }
    }

    @Override
    public void executeDelayed(final Runnable command, long time, TimeUnit unit) {
        application.executeDelayed(new Runnable() {
            @Override
            public void run() {
                Actor.this.execute(command);
            }
        }, time, unit);
    }

    @Override
    public void run() {
        while(true) {
            Runnable command;
            synchronized (queue) {
                command = queue.peekFirst();
            }
            // The command stays at the head until it finishes, so execute() sees a non-empty queue
            // and does not start a second drain. A throwing command is logged and the queue goes
            // on.
            try {
                command.run();
            } catch (Throwable t) {
                e(t);
            }
            synchronized (queue) {
                queue.removeFirst();
                if ( queue.isEmpty() )
                    break;
            }
        }

    }

    private final Deque<Runnable> queue = new ArrayDeque<>();
    private final SharedExecutor sharedExecutor;
}
