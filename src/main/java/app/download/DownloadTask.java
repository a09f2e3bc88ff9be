/*
 * Describes one download (URL, target file, scene, optional MD5) and moves it through numeric
 * states from queued to finished. enqueue first looks for a complete cached file that passes the
 * MD5 check; if there is none, it hands the task to DownloadManager, which calls start when a slot
 * is free. start treats non-HTTP URLs as local files. For HTTP URLs it runs a DownloadFileHandler
 * whose callbacks update the progress fields, check the MD5, retry, and call
 * DownloadManager.remove when the download ends. Each state change reaches listeners through
 * notifyObservers, which posts the task on the default EventBus and to the optional callback.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import com.app.core.R;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.net.DownloadFileHandler;
import com.app.model.net.HTTPCaller;
import com.app.model.net.Header;
import com.app.model.net.RequestDataCallback;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.RSAUtil;
import com.app.util.Util;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

import executor.ExecutorProvider;

public class DownloadTask extends Form {
    public String tag="down";
    /**
     * Compared after retryCount is incremented, so 1 means one retry: a first MD5 mismatch
     * retries, and a second one fails.
     */
    public int maxRetry=1;//最大重试次数

    public String filePath;
    public String url;
    public String scene;
    public DownloadFileHandler handler;

    public boolean silent=false;
    public boolean resumable;//false时不进行断点续传
    public int state;//0-正常 1-运行中 2-成功 3-失败 4-下载中 5-取消

    public int retryCount;
    public int progress;
    public long downloadedSize;
    public long totalSize;
    public float speed;
    public String fileName;
    public String md5;

    /**
     * Held softly, so the garbage collector may clear the callback; notifyObservers then skips it.
     */
    public SoftReference<RequestDataCallback<DownloadTask>> callbackRef;
    /**
     * Up to two decimals; used only for the M/s case of formatSpeed.
     */
    public DecimalFormat speedFormat= new DecimalFormat("#.##");

    public static DownloadTask create() {
        return new DownloadTask();
    }

    public DownloadTask setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public DownloadTask withUrl(String url){
        this.url=url;
        return this;
    }

    public DownloadTask withScene(String scene){
        this.scene=scene;
        return this;
    }

    public DownloadTask withMd5(String md5){
        this.md5=md5;
        return this;
    }

    public DownloadTask withCallback(RequestDataCallback<DownloadTask> callback){
        this.callbackRef=new SoftReference<>(callback);
        return this;
    }

    /**
     * The default is also written back into the field, so later calls and DownloadManager's map
     * keys agree.
     */
    public String getScene() {
        if(TextUtils.isEmpty(scene)){//等同默认值处理
            scene="default";
        }
        return scene;
    }

    public String getUrl() {
        return url;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * DownloadManager reads state 0 as not yet started when it decides whether to free a slot.
     */
    public boolean isNormal(){
        return state==0;
    }

    public boolean isRunning(){
        return state==1;
    }

    public boolean isSuccess(){
        return state==2;
    }

    public boolean isFailed(){
        return state==3;
    }

    public boolean isProgressing(){
        return state==4;
    }

    /**
     * Stops the handler if one exists and marks the task cancelled; it does not touch
     * DownloadManager, so callers such as cancelScene unregister the task themselves.
     */
    public void cancel(){
        if(handler!=null)
            handler.cancel(true);
        state=5;
    }

    public boolean isSilent() {
        return silent;
    }

    public int getProgress() {
        return progress;
    }

    public float getRemainingSeconds(){
        // Example: total 10,000,000, downloaded 4,000,000 and speed 200,000 give 30 seconds; zero
        // speed gives 0 instead of dividing by zero.
        float time=speed>0?(totalSize-downloadedSize)/speed:0;
        return time;
    }

    public String formatRemainingTime(){
        String time;
        float rmTime=getRemainingSeconds();
        int seconds=(int)rmTime;
        int minute=seconds/60;
        Context context=RuntimeData.getInstance().getContext();
        // Example: 150 s gives minute 2 with 30 left over for the minute format; 30 s uses the
        // second format with 30, and 0.4 s is raised to 1, so any positive remainder shows at
        // least 1.
        if(minute>0){
            time=String.format(context.getString(R.string.notify_time_minute),minute,seconds%60);
        }else{
            int t=rmTime>1?seconds:(rmTime>0?1:0);
            time=String.format(context.getString(R.string.notify_time_second),t);
        }
        return time;
    }

    public String getFormattedSpeed(){
        return formatSpeed(speed);
    }

    public final String formatSpeed(float byte_d) {
        StringBuffer s=new StringBuffer();
        // Input is treated as bytes per second; zero or negative yields an empty string. Example:
        // 1,572,864 gives k_d 1536, which is above 1000, so m_d is 1.5 and the result is "1.5M/s";
        // 512,000 gives k_d 500, m_d stays 0, and the raw float appends as "500.0K/s".
        if(byte_d>0){
            float k_d=byte_d/1024;
            double m_d=0;
            if(k_d>1000){
                m_d=k_d/1024.0;
            }

            if (m_d > 0.8){
                s.append(speedFormat.format(m_d));
                s.append("M/s");
            }else if(k_d>0){
                s.append(k_d);
                s.append("K/s");
            }else{
                s.append(byte_d);
                s.append("B/s");
            }
        }
        return s.toString();
    }

    public String getFilePath(){
        return filePath;
    }

    public void start(){
        // Running or progressing tasks are not restarted, which is why the MD5 retry resets state
        // to 0 before it calls start again.
        if(isRunning() || isProgressing() || TextUtils.isEmpty(url)){//url为空直接返回
            MLog.w(tag,"already started:"+url);
            return;
        }
        // Set before any remove call below, so DownloadManager sees a non-zero state and frees
        // this task's slot.
        state=1;

        MLog.i(tag,"start down:"+url);
        if(!url.startsWith("http")){//不是网址，直接回调
            DownloadManager.getInstance().remove(this);
            // The URL itself becomes filePath, and the task succeeds without any network request.
            filePath=url;
            state=2;
            notifyObservers();
            return;
        }
        handler=new DownloadFileHandler(url,filePath,totalSize,resumable){
            @Override
            public void onProgress(long currentBytes, long totalBytes, float percent, float speed){
                if(MLog.debug)
                    MLog.i(DownloadTask.this.tag,"progress:"+percent+",speed:"+speed);
                // Each progress callback sets state 4, which blocks another start() until the
                // download ends.
                DownloadTask.this.state=4;
                DownloadTask.this.progress=(int) percent;
                DownloadTask.this.speed=speed;
                setTotalSize(totalBytes);
                DownloadTask.this.downloadedSize=currentBytes;
                DownloadTask.this.notifyObservers();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bInfo){
                // A task without md5 always passes, so for such a task success depends only on the
                // HTTP result.
                if (DownloadTask.this.verifyMd5()) {
                    MLog.i(DownloadTask.this.tag,"down success");
                    DownloadTask.this.state=2;
                    if(DownloadTask.this.isSilent()){
                        // Silent tasks open the downloaded file as an APK right after success,
                        // before observers are notified.
                        Util.openAPK(RuntimeData.getInstance().getContext(),DownloadTask.this.filePath);
                        DownloadManager.getInstance().remove(DownloadTask.this);
                        DownloadTask.this.notifyObservers();
                        return;
                    }
                    DownloadManager.getInstance().remove(DownloadTask.this);
                    DownloadTask.this.notifyObservers();
                } else {
                    // While retrying, the task stays registered in DownloadManager and keeps its
                    // slot; start runs again through ExecutorProvider's executor rather than
                    // directly inside this callback.
                    DownloadTask.this.retryCount++;
                    if (DownloadTask.this.retryCount > DownloadTask.this.maxRetry) {
                        DownloadManager.getInstance().remove(DownloadTask.this);
                        MLog.i(DownloadTask.this.tag, "down fail,retry max:"+ DownloadTask.this.maxRetry+","+ url);
                        DownloadTask.this.state=3;
                        DownloadTask.this.notifyObservers();
                    }else {
                        MLog.i(DownloadTask.this.tag, "down fail,retry:"+ DownloadTask.this.retryCount+","+ url);
                        //重试下载
                        DownloadTask.this.resumable=false; //校验文件没通过，不支持断点下载
                        DownloadTask.this.state=0;
                        ExecutorProvider.getInstance().getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                DownloadTask.this.start();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] errorResponse){
                // Failure releases the slot and sets state 3 without a retry; retries happen only
                // after an MD5 mismatch.
                super.onFailure(statusCode,errorResponse);
                MLog.i(DownloadTask.this.tag,"down fail:" + url);
                DownloadManager.getInstance().remove(DownloadTask.this);
                DownloadTask.this.state=3;
                DownloadTask.this.notifyObservers();
            }
        };
        // The transfer runs through HTTPCaller; everything after this point happens in the handler
        // callbacks above.
        HTTPCaller.Instance().downloadFile(url,handler);
    }

    /**
     * Observers receive the task itself, so they read state, progress and filePath from it.
     */
    public final void notifyObservers(){
        EventBus.getDefault().post(this);
        if(callbackRef!=null) {
            RequestDataCallback<DownloadTask> callback = callbackRef.get();
            if (callback != null)
                callback.dataCallback(this);
        }
    }

    public final boolean isCompleteFile(String filepath) {
        File file = new File(filepath);
        // A totalSize of 0 means the size is unknown, so any existing file counts as complete;
        // otherwise the file length must match exactly.
        boolean result =file.exists() && (totalSize == 0 || totalSize == file.length());
        return result;
    }

    public final boolean verifyMd5(){
        boolean ret=true;
        // No expected md5 means no check. A missing file or any error while hashing counts as a
        // mismatch, and the comparison is exact, including letter case.
        if(!TextUtils.isEmpty(md5)){
            try{
                String tempMd5= RSAUtil.getMd5ByFile(new File(filePath));//文件验证
                if(!TextUtils.equals(tempMd5,md5)){
                    ret=false;
                }
            }catch (Exception e){
                e.printStackTrace();
                ret=false;
            }
        }
        return ret;
    }

    public final boolean loadFromCache(){
        boolean inCache=false;
        //优先加载缓存文件
        if(TextUtils.isEmpty(filePath)){//默认路径下寻找，当url为文件路径时，filePath可以为空
            filePath= FileUtil.getCacheFilePath(url);
        }
        // On a hit the task never reaches DownloadManager; setting state 2 and notifying observers
        // is all that happens.
        if(isCompleteFile(filePath)&&verifyMd5()){//已存在则跳过
            inCache=true;
            state=2;
            notifyObservers();
            MLog.i(tag,"already in cache:"+url);
        }
        return inCache;
    }

    public DownloadTask enqueue(boolean force){
        if(loadFromCache()){//优先加载缓存
            return this;
        }
        // A running task is not queued twice; tasks in other states go on to DownloadManager,
        // which also rejects a duplicate scene and URL.
        if(isRunning()){
            MLog.w(tag,"already started:"+url);
            return this;
        }
        DownloadManager.getInstance().enqueue(this,force);
        return this;
    }

}
