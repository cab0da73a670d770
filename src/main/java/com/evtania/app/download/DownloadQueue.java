/*
 * Runs HTTP downloads on a fixed-size thread pool whose queue orders tasks by request priority,
 * then by id. add stamps the request with a fresh id, records a Task in the shared map and hands
 * it to the executor. The Task streams the response into the destination file and posts progress
 * and the final result to the main thread. Since both finish and cancel remove the entry, the map
 * holds only pending or running downloads. Cancelling sets a flag on the request, which the worker
 * checks between reads.
 */
package com.evtania.app.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads files over HTTP on a pool of worker threads, higher priority first, retrying as each
 * request's RetrySettings allow. Callbacks run on the main thread. A finished or cancelled
 * download is forgotten, so its status then reads {@link #STATUS_NOT_FOUND}.
 */
public class DownloadQueue {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_STARTED = 1 << 1;
    public static final int STATUS_RUNNING = 1 << 3;
    public static final int STATUS_FAILED = 1 << 5;
    public static final int STATUS_NOT_FOUND = 1 << 6;

    /**
     * Static, so ids stay unique across every queue in the process; the first id handed out is 1.
     */
    private static final AtomicInteger ids = new AtomicInteger();
    private final ThreadPoolExecutor executor;
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadQueue(int threadPoolSize) {
        // Core and maximum size are equal, so the pool never grows; the priority queue sorts
        // waiting Tasks with compareTo.
        executor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>());
    }

    public int add(DownloadRequest request) {
        // The id is set before the Task is queued, because compareTo and the callbacks read it.
        request.id = ids.incrementAndGet();
        Task task = new Task(request);
        tasks.put(request.id, task);
        executor.execute(task);
        return request.id;
    }

    public int getStatus(int id) {
        Task task = tasks.get(id);
        return task == null ? STATUS_NOT_FOUND : task.status;
    }

    public int cancel(int id) {
        // Removing from the map first means a later finish of this task finds no entry, and
        // getStatus already reports not found.
        Task task = tasks.remove(id);
        if (task == null) {
            return 0;
        }
        task.request.cancelled = true;
        // Drops the task if it is still waiting; a running one stops after its next read, when it
        // sees the flag.
        executor.remove(task);
        return 1;
    }

    public void cancelAll() {
        for (Integer id : tasks.keySet()) {
            cancel(id);
        }
    }

    private class Task implements Runnable, Comparable<Task> {
        final DownloadRequest request;
        volatile int status = STATUS_PENDING;

        Task(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(Task other) {
            // Higher ordinal sorts first: ordinals 2 here and 0 in other give -2, putting this
            // request ahead. Equal priorities fall back to id, so earlier requests run first.
            int byPriority = other.request.getPriority().ordinal() - request.getPriority().ordinal();
            return byPriority != 0 ? byPriority : request.id - other.request.id;
        }

        @Override
        public void run() {
            status = STATUS_STARTED;
            int attempt = 0;
            while (true) {
                try {
                    // Each attempt asks RetrySettings for its own timeout, so attempts 0, 1 and
                    // later can use different limits.
                    download(request.getRetrySettings().getTimeout(attempt));
                    finish(null, 0);
                    return;
                } catch (HttpStatusException e) {
                    // Caught before IOException because it extends it; an HTTP error or a failed
                    // mkdirs ends the task without retry.
                    finish(e.getMessage(), e.code);
                    return;
                } catch (IOException e) {
                    // A cancelled request, or one with no retries left, ends here; otherwise the
                    // loop tries again with the next attempt number.
                    if (request.cancelled || !request.getRetrySettings().canRetry(attempt)) {
                        finish(e.toString(), -1);
                        return;
                    }
                    // A retry starts the download over, and FileOutputStream truncates the partly
                    // written file.
                    attempt++;
                } catch (RuntimeException e) {
                    finish(e.toString(), -1);
                    return;
                }
            }
        }

        private void download(int timeout) throws IOException {
            File target = new File(request.getDestination().getPath());
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new HttpStatusException(-1, "cannot create " + parent);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new HttpStatusException(code, "HTTP " + code + " " + connection.getResponseMessage());
                }
                status = STATUS_RUNNING;
                // getContentLength returns -1 when the length is unknown, and in that case
                // progress stays 0.
                final long total = connection.getContentLength();
                long done = 0;
                int lastProgress = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (request.cancelled) {
                            throw new IOException("cancelled");
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        // Whole percent: 4096 of 10000 bytes gives 40. Posting only when this
                        // number changes keeps main-thread messages to one per percent step.
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            final long downloaded = done;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (request.getCallback() != null) {
                                        request.getCallback().onProgress(request.id, total, downloaded, progress);
                                    }
                                }
                            });
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
        }

        private void finish(final String error, final int code) {
            if (error != null) {
                // Success keeps the status it had, but the entry is removed next, so readers then
                // see not found anyway.
                status = STATUS_FAILED;
            }
            tasks.remove(request.id);
            // A cancelled download gets no callback at all, neither success nor failure.
            if (request.cancelled) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    DownloadCallback callback = request.getCallback();
                    if (callback == null) {
                        return;
                    }
                    if (error == null) {
                        callback.onDownloadComplete(request.id);
                    } else {
                        callback.onDownloadFailed(request.id, code, error);
                    }
                }
            });
        }

        private void post(Runnable runnable) {
            mainHandler.post(runnable);
        }
    }

    private static class HttpStatusException extends IOException {
        final int code;

        HttpStatusException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
