/*
 * Runs commands in child processes and returns each run's exit code and captured output as a
 * CommandResult. The runCommands overloads all end in the array version, which starts an "su" or
 * "sh" shell, writes each command as a line on its stdin followed by "exit", optionally reads
 * stdout and then stderr to the end, and waits for the shell to finish. execute instead takes a
 * CommandOptions built by create and runs its array directly as program plus arguments in the
 * chosen directory, with stderr merged into stdout. Both paths report -1 when the process cannot
 * be started or the wait fails. Captured lines are joined with no separator.
 */
package com.ixlario.base.utils;

import com.ixlario.base.internal.TestClass;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Utils for dealing with shell command
 */
@TestClass(status = TestClass.ClassStatus.WAITED)
public class ShellUtils {
    public static final String SU = "su";
    public static final String SH = "sh";
    public static final String EXIT_COMMAND = "exit\n";
    public static final String LINE_BREAK = "\n";
    private static final String TAG = "ShellUtils";

    /**
     * Runs "echo root" through su without reading output; if su cannot be started the exit code
     * stays -1, so this returns false.
     */
    public static boolean hasRoot() {
        return runCommand("echo root", true, false).exitCode == 0;
    }

    public static CommandResult runCommand(String command, boolean isRooted) {
        return runCommands(new String[]{command}, isRooted, true);
    }

    public static CommandResult runCommands(List<String> commands, boolean isRooted) {
        // A null list becomes a null array, which the array version answers with exit code -1 and
        // no messages.
        return runCommands(commands != null ? commands.toArray(new String[0]) : null, isRooted, true);
    }

    public static CommandResult runCommands(String[] command, boolean isRooted) {
        return runCommands(command, isRooted, true);
    }

    public static CommandResult runCommand(String command, boolean isRooted, boolean needResultMsg) {
        return runCommands(new String[]{command}, isRooted, needResultMsg);
    }

    public static CommandResult runCommands(List<String> commands, boolean isRooted, boolean needResultMsg) {
        return runCommands(commands != null ? commands.toArray(new String[0]) : null, isRooted, needResultMsg);
    }

    public static CommandResult runCommands(String[] command, boolean isRooted, boolean needResultMsg) {
        // Stays -1 unless waitFor returns, so any exception before or during the wait reports -1.
        int result = -1;
        if (command == null || command.length == 0) {
            // Returns without starting a process, with both messages null.
            return new CommandResult(result, null, null);
        }

        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        DataOutputStream os = null;
        try {
            // isRooted picks the program that reads the commands: "su" for root, otherwise "sh".
            process = Runtime.getRuntime().exec(isRooted ? SU : SH);
            os = new DataOutputStream(process.getOutputStream());
            for (String coms : command) {
                // Null entries are skipped, so an array of only nulls sends just "exit".
                if (coms == null) {
                    continue;
                }
                // writeBytes keeps only the low byte of each char, so write the encoded bytes instead
                os.write(coms.getBytes());
                // The newline ends the command line so the shell runs it before reading the next
                // one.
                os.writeBytes(LINE_BREAK);
                os.flush();
            }
            // stdin is closed only in the finally block after waitFor, so this "exit" is what
            // makes the shell end; without it waitFor would not return.
            os.writeBytes(EXIT_COMMAND);
            os.flush();

            // get command result
            if (needResultMsg) {
                // When needResultMsg is false these builders are never created, so both messages
                // in the result are null.
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult = new BufferedReader(
                        new InputStreamReader(process.getInputStream()));
                errorResult = new BufferedReader(
                        new InputStreamReader(process.getErrorStream()));
                String s;
                // stdout is read to its end before stderr is touched, and lines are appended
                // without breaks, so output "a" then "b" gives "ab".
                while ((s = successResult.readLine()) != null) {
                    successMsg.append(s);
                }
                while ((s = errorResult.readLine()) != null) {
                    errorMsg.append(s);
                }
            }
            // Waits only after the output is read, so a child with more output than the pipe
            // holds is not left blocked. The shell's exit code is the status of the last command
            // it ran, so earlier failures are hidden when a later command succeeds.
            result = process.waitFor();
        } catch (IOException e) {
            Logger2.verbose(TAG, "IOException is " + e.toString());
            e.printStackTrace();
        } catch (Exception ex) {
            Logger2.verbose(TAG, "Exception is " + ex.toString());
            ex.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (process != null) {
                // Runs whether or not the wait finished, ending a shell that an exception left
                // running.
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg
                == null ? null : errorMsg.toString());
    }

    /**
     * result of command
     * <ul>
     * <li>{@link CommandResult#exitCode} means result of command, usually, 0 means success, 1 means error. And
     * -1 means the method has some error.
     * <li>{@link CommandResult#successMsg} means success message of command result
     * <li>{@link CommandResult#errorMsg} means error message of command result
     */
    public static class CommandResult {

        /**
         * result of command
         **/
        public int exitCode;
        /**
         * success message of command result
         **/
        public String successMsg;
        /**
         * error message of command result
         **/
        public String errorMsg;

        /**
         * Leaves successMsg and errorMsg null.
         */
        public CommandResult(int exitCode) {
            this.exitCode = exitCode;
        }

        public CommandResult(int exitCode, String successMsg, String errorMsg) {
            this.exitCode = exitCode;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }

        /**
         * Same as the three-argument constructor with both messages null.
         */
        public static CommandResult ofExitCode(int exitCode) {
            return new CommandResult(exitCode, null, null);
        }
    }

    /**
     * Settings for execute; the constructor is private, so instances come only from create or
     * createForCommand.
     */
    public static class CommandOptions {
        private String[] commands;
        /**
         * When set, execute keeps only the first line of each stream it reads.
         */
        private boolean stopOnFirstLine;
        private boolean useErrorStream;
        private boolean needResult;
        private boolean printLog;
        /**
         * A null directory makes execute return exit code -2 without running anything.
         */
        private String directory;

        /**
         * 输出第一行后就停止读取输出流
         *
         * @param stopOnFirstLine
         */
        public void setStopOnFirstLine(boolean stopOnFirstLine) {
            this.stopOnFirstLine = stopOnFirstLine;
        }

        public void setUseErrorStream(boolean useErrorStream) {
            this.useErrorStream = useErrorStream;
        }

        public void setNeedResult(boolean needResult) {
            this.needResult = needResult;
        }

        public void setPrintLog(boolean printLog) {
            this.printLog = printLog;
        }

        public void setDirectory(String directory) {
            this.directory = directory;
        }

        private CommandOptions() {

        }

        public static CommandOptions create(String[] commands) {
            CommandOptions options = new CommandOptions();
            options.commands = commands;
            options.printLog = false;
            options.needResult = true;
            // Defaults: run in "/", capture output, no logging; stopOnFirstLine and useErrorStream
            // start false.
            options.directory = "/";
            return options;
        }

        public static CommandOptions createForCommand(String command) {
            return create(new String[]{command});
        }

        /**
         * 在读取到第一行时就终止读取流
         */
        public void enableStopOnFirstLine() {
            this.stopOnFirstLine = true;
        }
    }



    /**
     * 执行命令
     *
     * @return -1：操作错误；-2：工作目录错误；其他：Process的结束状态码
     */
    public synchronized static CommandResult execute(CommandOptions options) {
        // A missing options object or an empty command array gives exit code -1 with null
        // messages.
        if (options == null || options.commands == null || options.commands.length == 0) {
            return CommandResult.ofExitCode(-1);
        }

        // Only null is rejected here; a path that is not a directory is handled below.
        if (options.directory == null) {
            return CommandResult.ofExitCode(-2);
        }

        BufferedReader errorResult = null;
        BufferedReader successResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        Process process = null;
        int result = -1;

        try {
            // The first array element is the program and the rest are its arguments; no shell is
            // involved, so text such as pipes or ";" is passed to the program literally.
            ProcessBuilder processBuilder = new ProcessBuilder(options.commands);
            String path = options.directory;
            // If the path is not a directory, the builder's directory is left unset and the child
            // runs in the current process's working directory.
            if (path != null && FileUtils.isDirectory(path)) {
                processBuilder.directory(new File(path));
            }

            // stderr goes into the same stream as stdout, so error lines are captured in
            // successMsg and the error stream read below yields no lines, leaving errorMsg null.
            processBuilder.redirectErrorStream(true);

            process = processBuilder.start();

            // Without needResult the output is never read and both messages are null.
            boolean needResult = options.needResult;
            Logger2.verbose(TAG, "The flag of needResult is " + needResult);
            if (needResult) {
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
                // The first line is read before the builder is created, so a run with no output
                // yields a null successMsg rather than an empty string.
                String s = successResult.readLine();
                if (s != null) {
                    successMsg = new StringBuilder();
                } else {
                    successMsg = null;
                }
                while (s != null) {
                    successMsg.append(s);
                    // With stopOnFirstLine, only the first line is kept and the remaining output
                    // is left unread.
                    if (options.stopOnFirstLine) {
                        break;
                    }
                    s = successResult.readLine();
                }

                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String es = errorResult.readLine();
                if (es != null) {
                    errorMsg = new StringBuilder();
                } else {
                    errorMsg = null;
                }
                while (es != null) {
                    errorMsg.append(es);
                    if (options.stopOnFirstLine) {
                        break;
                    }
                    es = errorResult.readLine();
                }
            }
            // Waits only after the output is read, so a child with more output than the pipe
            // holds is not left blocked. An interrupt while waiting leaves result at -1.
            result = process.waitFor();
        } catch (IOException e) {
            Logger2.verbose(TAG, "IOException is " + e.toString());
            e.printStackTrace();
        } catch (InterruptedException e) {
            // An interrupt while waiting leaves result at -1, as described above.
            Logger2.verbose(TAG, "InterruptedException is " + e.toString());
            e.printStackTrace();
        } finally {
            try {
                if (errorResult != null) {
                    errorResult.close();
                }

                if (successResult != null) {
                    successResult.close();
                }

                if (process != null) {
                    // Called after waitFor or an exception, ending any child that is still
                    // running.
                    process.destroy();
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        }

        // successStr serves only the logging step; the result builds its own string from
        // successMsg.
        String successStr = null;
        if (successMsg != null) {
            successStr = successMsg.toString();
        }

        // The output is logged only when printLog is set and some output was captured.
        if (options.printLog && successStr != null) {
            NoOpLogger.log(TAG, successStr);
        }

        return new CommandResult(result, successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString());
    }
}
