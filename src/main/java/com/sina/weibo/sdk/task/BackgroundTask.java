/*
 * Runs doInBackground on whatever thread executes the public future and delivers the result to
 * onPostExecute on the main looper. The worker callable marks the task running and applies
 * threadPriority before doing the work. When the future completes, it posts the result to a
 * main-thread handler. That handler calls onPostExecute and then sets the state to finished.
 * Futures compare by priority so ordered queues can rank them. Starting the work is left to
 * whoever submits or runs the public future.
 */
package com.sina.weibo.sdk.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public abstract class BackgroundTask<Params, Progress, Result> {

   /**
    * The callable the future runs; its priority is copied into the future when the future is
    * built.
    */
   final WorkerCallable<Params, Result> worker;

   public final FutureTask<Result> future;

   /**
    * Written from the worker thread (running) and from the main thread (finished), so it is
    * volatile for visibility across threads.
    */
   volatile int state;

   /**
    * Applied to the worker thread at the start of each call; the constructor sets it to 5.
    */
   int threadPriority;    // 线程优先级

   Params[] params;

   /**
    * Bound to the main looper, so onPostExecute and the change to the finished state always run on
    * the main thread.
    */
   Handler handler;

   /**
    * 任务状态。
    */
   public static final class TaskStatus {
      public static final int STATE_PENDING = 1;    // 就绪状态

      public static final int STATE_RUNNING = 2;    // 运行状态

      public static final int STATE_FINISHED = 3;    // 结束状态

      /**
       * Returns a copy so callers cannot alter the shared states array.
       */
      public static int[] getStates() {
         return states.clone();
      }

      private static final int[] states = { STATE_PENDING, STATE_RUNNING, STATE_FINISHED };

      protected TaskStatus() {
      }
   }

   /**
    * 用于进行消息传递的消息持有者对象
    */
   private static final class MessageHolder<Data> {
      /**
       * The task whose onPostExecute receives data[0].
       */
      final BackgroundTask owner;
      final Data[] data;

      MessageHolder(BackgroundTask backgroundTask, Data... data) {
         this.owner = backgroundTask;
         this.data = data;
      }
   }

   private static final int MESSAGE_POST_RESULT = 0x1;


   public BackgroundTask() {
      this.threadPriority = 5;
      this.handler = new Handler(Looper.getMainLooper()) {
         @Override
         public final void handleMessage(Message msg) {
            MessageHolder result = (MessageHolder) msg.obj;
            switch (msg.what) {
               case MESSAGE_POST_RESULT:
                  // The callback runs before the state change, so inside onPostExecute the state
                  // still reads as running.
                  result.owner.onPostExecute(result.data[0]);
                  result.owner.state = TaskStatus.STATE_FINISHED;
                  // Drops the holder from the message once it has been handled.
                  msg.obj = null;
                  break;
            }
         }
      };
      this.state = TaskStatus.STATE_PENDING;

      this.worker = new WorkerCallable<Params, Result>() {
         @Override
         public final Result call() {
            // Runs on the executing thread just before the work, so the state becomes running only
            // once execution actually starts.
            state = TaskStatus.STATE_RUNNING;
            android.os.Process.setThreadPriority(threadPriority);
            return doInBackground();
         }
      };
      this.future = new PriorityFutureTask(worker) {
         // 优先级高的任务排在前面
         @Override
         public int compareTo(Object other) {
            if (other instanceof BackgroundTask.PriorityFutureTask) {
               // Other minus own puts higher priorities first: with this at 10 and the other at 5,
               // the result is -5, so this sorts earlier.
               return ((PriorityFutureTask) other).priority - priority;
            }
            // Any object that is not a PriorityFutureTask compares as equal.
            return 0;
         }

         // Hands the result to the main-thread handler, which runs onPostExecute. A task that
         // failed or was cancelled has no result, so nothing is posted.
         @Override
         protected void done() {
            try {
               handler.obtainMessage(MESSAGE_POST_RESULT, new MessageHolder<Result>(BackgroundTask.this, get())).sendToTarget();
            } catch (InterruptedException | ExecutionException | CancellationException e) {
               // nop
            }
         }
      };
   }

   private abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
      Params[] params;
      int priority;

      private WorkerCallable() {
         // The default priority of 10, which each future copies at construction.
         this.priority = 10;
      }
   }

   /**
    * An inner class, so anonymous subclasses can reach the task's handler; Comparable lets ordered
    * queues rank the futures.
    */
   private abstract class PriorityFutureTask extends FutureTask<Result> implements Comparable<Object> {
      int priority;

      public PriorityFutureTask(WorkerCallable workerCallable) {
         super(workerCallable);
         // Copied once here, so later changes to the worker's priority do not affect ordering.
         this.priority = workerCallable.priority;
      }
   }

   /**
    * 运行后台任务
    *
    * @return 任务结果
    */
   protected abstract Result doInBackground();

   /**
    * 后台任务结束回调
    *
    * @param result 后台任务结果
    */
   protected void onPostExecute(Result result) {
      // nop
   }
}
