/*
 * Keeps one shared registry of download tasks, keyed first by scene and then by URL, plus a FIFO
 * queue that limits how many tasks run at once. Tasks come in through enqueue, which either starts
 * them or leaves them waiting. They leave through remove or cancelScene, and both of these pass
 * freed slots to startQueued. All mutating methods take the shared lock, and DownloadTask
 * callbacks call remove when a download ends. activeCount is raised only when this class starts a
 * task and lowered only when a task not in state 0 leaves the queue.
 */
package app.download;

import com.app.util.MLog;
import com.app.util.MReentrantLock;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 下载任务管理器
 */
public class DownloadManager {

    public static class InstanceHolder{
        /**
         * Created when the holder class is first used, so every caller of getInstance shares this
         * one manager.
         */
        public static DownloadManager instance=new DownloadManager();
        public static DownloadManager getInstance(){
            return instance;
        }
    }

    public static DownloadManager getInstance(){
        return InstanceHolder.getInstance();
    }

    /**
     * Slot limit for non-forced starts; forced starts in enqueue still count toward activeCount
     * but can push it past this limit.
     */
    public int maxConcurrent=3;
    public int activeCount=0;

    //按分组来保存任务列表
    public HashMap<String,HashMap<String,DownloadTask>> tasksByScene=new HashMap<>();
    /**
     * Holds every enqueued task until remove or cancelScene takes it out, running or waiting, in
     * arrival order; startQueued only looks at its head.
     */
    public LinkedList<DownloadTask> pendingQueue=new LinkedList<>();
    public MReentrantLock lock=new MReentrantLock(true);

    public DownloadManager() {
    }

    /**
     * force 为 true会立马执行下载,不受并发数限制
     * @param task 下载任务
     * @param force 是否立即执行
     */
    public void enqueue(DownloadTask task,boolean force){
        // The lock is released by hand on both return paths, so any new early return must unlock
        // too.
        lock.lock();
        HashMap<String,DownloadTask> eventMap=tasksByScene.get(task.getScene());
        if(eventMap==null){
            eventMap=new HashMap<>();
            tasksByScene.put(task.getScene(),eventMap);
        }else{
            // The same scene and URL counts as a duplicate: the new task object is dropped, and a
            // forced call restarts the task already registered instead.
            DownloadTask existTask=eventMap.get(task.getUrl());
            if (existTask != null) {
                if(force){
                    existTask.start();
                }
                lock.unlock();
                return;
            }
        }

        eventMap.put(task.getUrl(),task);

        // Queued even when started at once, so remove can find it later and release its slot.
        pendingQueue.add(task);
        if(force){
            activeCount++;
            task.start();
        }else if(activeCount < maxConcurrent) {
            activeCount++;
            task.start();
        }
        lock.unlock();
    }

    public void cancelScene(String scene){
        lock.lock();
        final HashMap<String,DownloadTask> eventMap=tasksByScene.get(scene);
        if(eventMap!=null){
            for(Map.Entry<String,DownloadTask> entry:eventMap.entrySet()){
                DownloadTask cancelTask=entry.getValue();
                // Only a task that was in the queue and had left state 0, meaning it had been
                // started, gives back a slot; the activeCount>0 check keeps the tally from going
                // negative.
                if(pendingQueue.remove(cancelTask)&&!cancelTask.isNormal()&&activeCount>0){
                    activeCount--;
                }
                cancelTask.cancel();
            }
            eventMap.clear();
            tasksByScene.remove(scene);
            // Cancelling may have freed slots, so waiting tasks at the head of the queue can start
            // now.
            startQueued();
        }
        lock.unlock();
    }

    /**
     * 不是线程安全的，在enqueue和remove之外，慎用
     * @param task 要查找的任务
     * @return 已存在的任务，不存在时为null
     */
    public DownloadTask findTask(DownloadTask task){
        final HashMap<String,DownloadTask> eventMap=tasksByScene.get(task.getScene());
        if(eventMap==null){
            return null;
        }
        DownloadTask existTask=eventMap.get(task.getUrl());
        if(existTask==null) {
            return null;
        }
        return existTask;
    }

    public void remove(DownloadTask task){
        lock.lock();
        final HashMap<String,DownloadTask> eventMap=tasksByScene.get(task.getScene());
        if(eventMap!=null){
            eventMap.remove(task.getUrl());
            if(eventMap.size()==0){
                tasksByScene.remove(task.getScene());
            }
        }

        if(pendingQueue.remove(task)&&!task.isNormal()&&activeCount>0){//从等待队列中移除，但当前执行中的还是会继续,并且回调
            activeCount--;
        }

        // Example: with maxConcurrent 3 and activeCount 3, removing a running task drops the count
        // to 2, and startQueued then starts the head task if it is still in state 0.
        startQueued();
        lock.unlock();
    }

    public final void startQueued() {
        //从队首开始启动等待中的任务
        if(pendingQueue.size()==0)
            return;

        while (true) {
            DownloadTask task=null;
            try{
                // getFirst throws on an empty list; the catch turns that into a null task, which
                // ends the loop.
                task = pendingQueue.getFirst();
            }catch (Exception e){
                MLog.d("download",e.getMessage());
            }
            if(task==null) break;

            if(activeCount>=maxConcurrent){
                return;
            }
            // Each pass raises activeCount, so the loop stops at maxConcurrent at the latest; it
            // also returns once the head is no longer in state 0, which is the usual outcome after
            // start() moves it to running.
            if(task.isNormal()){//正常状态
                activeCount++;
                task.start();//有可能变为“运行中”，或者“成功”状态
                continue;
            }
            //队首任务不在等待状态时结束
            return;
        }
    }

}
