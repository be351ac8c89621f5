/*
 * Opens the system app-error report screen from settings. It pre-fills a crash-type
 * ApplicationErrorReport whose CrashInfo is built from the exception caught in this click handler,
 * and attaches it to an ACTION_APP_ERROR intent as EXTRA_BUG_REPORT.
 */
package me.dranevik.jpnewsstand;

import android.app.ApplicationErrorReport;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.preference.Preference;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

class BugReportPreferenceListener implements Preference.OnPreferenceClickListener
{
    final SettingsFragment settingsFragment;

    BugReportPreferenceListener(SettingsFragment settingsFragment)
    {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {

        try
        {
            int dummy = 3 / 0;
        } catch (Exception ex)
        {

            ApplicationErrorReport report = new ApplicationErrorReport();
            // Package and process names both come from ActivitySettings.packageName.
            report.packageName = report.processName = ActivitySettings.packageName;
            report.time = System.currentTimeMillis();
            report.type = ApplicationErrorReport.TYPE_CRASH;
            // systemApp false marks the reported package as not being a system app.
            report.systemApp = false;

            ApplicationErrorReport.CrashInfo crash = new ApplicationErrorReport.CrashInfo();

            // The class name, message and full stack trace all come from the exception caught
            // here, so the report describes a throw inside this method.
            crash.exceptionClassName = ex.getClass().getSimpleName();
            crash.exceptionMessage = ex.getMessage();

            // writer.toString() = info of err.
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);

            ex.printStackTrace(printWriter);
            crash.stackTrace = result.toString();

            // Element 0 is the innermost frame, the point where the exception was raised. Its
            // class, file, line and method fill the throw fields.
            StackTraceElement trace = ex.getStackTrace()[0];
            crash.throwClassName = trace.getClassName();
            crash.throwFileName = trace.getFileName();
            crash.throwLineNumber = trace.getLineNumber();
            crash.throwMethodName = trace.getMethodName();

            report.crashInfo = crash;

            // ACTION_APP_ERROR needs a handler on the device; without one no report is sent.
            Intent intent = new Intent(Intent.ACTION_APP_ERROR);
            intent.putExtra(Intent.EXTRA_BUG_REPORT, report);
            try
            {
                settingsFragment.startActivity(intent);
            } catch (ActivityNotFoundException e)
            {
                // Without a handler, the failure is only printed, and the click still returns
                // true.
                e.printStackTrace();
            }
        }
        return true;
    }
}
