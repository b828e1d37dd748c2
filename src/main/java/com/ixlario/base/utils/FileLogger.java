/*
 * Appends timestamped log messages to per-tag, per-day text files in a configurable directory on
 * external storage. log hands each message to the singleton's executor. Its background task,
 * writeEntry, builds the file name, prunes old files of the same tag through deleteExpiredLogs,
 * then appends the line with appendToFile. release clears the singleton and shuts the executor
 * down, and getExecutor rebuilds an executor if it finds one shut down.
 */
package com.ixlario.base.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 文件日志工具类
 */
public class FileLogger {

    private static FileLogger INSTANCE;
    private static String logDir = "malata/crash";
    private static final String EXT_TXT="txt";
    private static final String EXT_LOG="log";
    private static final String TAG = "FileLogUtil";

    private BlockingQueue<Runnable> taskQueue=new LinkedBlockingQueue<Runnable>();
    /**
     * With one core thread and an unbounded queue, no extra threads are ever started, so queued
     * writes run one at a time in submission order.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1,Integer.MAX_VALUE,120, TimeUnit.SECONDS,taskQueue);
    private static boolean enabled=true;

    private FileLogger(){

    }

    /**
     * Only writes that run after this call are affected, because queued tasks read logDir when
     * they execute.
     */
    public static void setLogDir(String pathname){
        logDir=pathname;
    }

    public static FileLogger getInstance() {
        if (INSTANCE == null) {
            synchronized (FileLogger.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileLogger();
                }
            }
        }
        return INSTANCE;
    }

    private ThreadPoolExecutor getExecutor(){
        // A shut down executor rejects new tasks, so a fresh queue and executor are built here
        // instead, this time with a 30 second keep-alive.
        if(executor == null
                || executor.isShutdown()
                || executor.isTerminated()
                || executor.isTerminating()) {
            taskQueue=new LinkedBlockingQueue<Runnable>();
            executor = new ThreadPoolExecutor(1,Integer.MAX_VALUE,30, TimeUnit.SECONDS,taskQueue);
        }
        return executor;

    }

    public static void log(String tag,final String msg,final boolean... isWrite2){
        // The tag becomes part of the file name, so colons are removed from it first.
        final String fTag=tag.replaceAll(":", "");
        // The optional flag only adds console output through Logger2; the file write below is
        // queued either way.
        if (isWrite2.length>0 && isWrite2[0]) {
            Logger2.verbose(fTag, msg);
        }
        getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                writeEntry(fTag, msg, isWrite2);
            }
        });
    }

    private static void writeEntry(String tag,String msg,boolean... isWrite2){
        if(!enabled || !StorageHelper.StorageUtils.isExternalStorageMounted()){
            return;
        }
        String nowDate= DateUtils.formatNow("yyyy-MM-dd");
        // file name is "tag(date)" when a tag is given, otherwise just the date
        String fileName = tag!=null ? tag+"("+nowDate+")" : nowDate;
        // Pruning runs before every write and only looks at files whose name starts with this tag
        // followed by an opening parenthesis.
        deleteExpiredLogs(tag);
        StringBuilder entry = new StringBuilder();
        entry.append(DateUtils.getCurrentTime()+"    "+msg);
        appendToFile(fileName, entry.toString());
    }

    private static void appendToFile(String path, String content) {
        BufferedWriter bFW = null;
        File dirFile = StorageHelper.StorageUtils.createDir(logDir);
        if (dirFile == null) {
            return;
        }
        try {
            File file = null;
            if (dirFile!=null) {
                file = new File(dirFile,path+"."+EXT_TXT);
            }
            if (file==null) {
                return;
            }
            // Append mode keeps earlier entries of the same day; each entry is followed by a
            // newline character and then the platform line separator.
            FileWriter fW = new FileWriter(file, true);
            bFW = new BufferedWriter(fW);
            bFW.write(content);
            bFW.write("\n");
            bFW.newLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter flushes the entry and closes the underlying FileWriter.
            if (bFW != null) {
                try {
                    bFW.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void deleteExpiredLogs(String tag) {
        File dirFile = StorageHelper.StorageUtils.createDir(logDir);
        if (dirFile==null) {
            return;
        }
        File[] logs=dirFile.listFiles(new LogFileFilter(tag));
        int len=logs==null?0: logs.length;
        if (len<=0) {
            return;
        }
        String nowDate=DateUtils.formatNow("yyyy-MM-dd");
        for (int i=0;i<len;i++) {
            // A file is deleted when the date taken from its name is outside the range of 6 that
            // DateUtils.isDateInRange checks against today's date.
            if (!DateUtils.isDateInRange(StringUtils.extractDate(logs[i].getName()), nowDate, 6) && logs[i].exists()) {
                logs[i].delete();
            }
        }
    }

    public void release() {
        INSTANCE = null;
        if (executor != null) {
            // purge drops cancelled tasks from the queue; shutdown still lets already queued
            // writes finish but rejects any new ones.
            executor.purge();
            executor.shutdown();
        }
    }

    private static class LogFileFilter implements FilenameFilter {

        private String prefix;

        private LogFileFilter(String t) {
            prefix = t;
        }

        @Override
        public boolean accept(File dir, String filename) {
            if (prefix != null) {
                return filename.startsWith(prefix+"(");
            } else {
                return matchesLogFile(filename);
            }
        }

        private boolean matchesLogFile(String filename) {
            // Accepts an optional repeated txtw prefix, then a date such as yyyy-M-d, then a .txt
            // or .log extension.
            return Pattern.matches("(txtw)*(\\d{4}-\\d{1,2}-\\d{1,2})(\\.txt|\\.log)", filename);
        }
    }
}
