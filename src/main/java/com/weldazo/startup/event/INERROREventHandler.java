/*
 * Turns an unsolicited _INERROR text from the UT into an active alarm on its own thread.
 * processEvent stores the raw object and starts the thread. run strips surrounding new lines, a
 * trailing OK and whitespace, then splits the rest into an error code, a quoted time and date, and
 * an error type. It looks up the error text through ErrorMessageParser and MessageController and
 * hands an ActiveAlarm to the ActiveScreenHandler singleton. Because the class extends Thread and
 * calls start, each instance can serve one event only.
 */
package com.weldazo.startup.event;

import com.weldazo.cif.bo.ActiveAlarm;
import com.weldazo.cif.service.ActiveScreenHandler;
import com.weldazo.commonlib.ErrorMessageParser;
import com.weldazo.commonlib.EventHandler;
import com.weldazo.commonlib.MMIErrorInfo;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.exception.InvalidKeyException;
import com.weldazo.messaging.exception.NullCodeException;
import com.weldazo.messaging.exception.ResourceFileNotFoundException;
import com.weldazo.messaging.service.MessageController;
import com.weldazo.util.service.StringUtilities;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class INERROREventHandler extends Thread implements EventHandler
{
    /**
     * Text before the first quote of the payload, such as "12"; it is the whole payload when there
     * is no quote.
     */
    private String m_strReceiveErrorCode;

    /**
     * Text between the quotes; it stays null when the payload has no quote at all.
     */
    private String m_strReceivedTimeDate;

    /**
     * Kept as "3" unless text follows the closing quote.
     */
    private String m_strReceivedErrorType = "3";

    private boolean m_bSuccess = true;

    private String m_strReceivedData; //Data received from UT during the event time.

    private String m_strParsedResponse; //Received data without surrounding new lines and trailing OK

    private String m_strErrorCode = "";

    /**
     * Raw event data, written by processEvent before start and read by run; Thread.start makes the
     * write visible to the new thread.
     */
    Object obj;

    StringTokenizer st = null;

    Vector vectorListINERROR = null;

    /** This method is called for processing the occurrence of ERROR event.
     * @param object
     */
    public void processEvent(Object object)
    {
        obj = object;

        // The work runs on a new thread, so processEvent returns at once; calling it a second time
        // on the same instance makes start throw IllegalThreadStateException.
        this.start();
    }

    /** This run() is called when ERROR event occurred
     */
    public void run()
    {
        try
        {

            // A non-String event makes this cast fail; the catch below only prints it, so no alarm
            // and no message display happen.
            m_strReceivedData = (String) obj;
            m_strParsedResponse = StringUtilities.removeBeginNewLine(m_strReceivedData);
            m_strParsedResponse = StringUtilities.removeEndNewLine(m_strParsedResponse);
            m_strParsedResponse = StringUtilities.removeEndOK(m_strParsedResponse);

            // Trimming after the removals keeps leading or trailing spaces from defeating the
            // prefix test below.
            m_strParsedResponse = m_strParsedResponse.trim();

            // Only an _INERROR response is turned into an active alarm
            if (m_strParsedResponse.startsWith("_INERROR: "))
            {
                LogController.getLogController().addLogMsg("debug", "info", this.getClass().getName() + ":"
                        + "In the INERROREventHandler " + m_strParsedResponse);

                // Since the prefix test passed, beginIndex is 0, so parseStatus is the text after
                // the 10-character prefix; `_INERROR: 12 "time",2` gives `12 "time",2`.
                int beginIndex = m_strParsedResponse.indexOf("_INERROR: ");
                String parseStatus = m_strParsedResponse.substring(beginIndex + "_INERROR: ".length());

                LogController.getLogController().addLogMsg(
                        "debug",
                        "info",
                        this.getClass().getName() + ":" + "Response :"
                                + parseStatus);

                beginIndex = parseStatus.indexOf("\"");
                // The code is the text before the opening quote minus the one separator before it;
                // for `12 "time",2` the quote is at 3, so substring(0, 2) is "12". Math.max keeps
                // the end index at 0 when the quote is first, giving an empty code.
                m_strReceiveErrorCode = (beginIndex == -1 ? parseStatus
                        : parseStatus.substring(0, Math.max(beginIndex - 1, 0))).trim();

                // The closing quote is searched for after the opening one; with no quote,
                // beginIndex is -1, the search starts at 0, finds nothing, and lastIndex is also
                // -1.
                int lastIndex = parseStatus.indexOf("\"", beginIndex + 1);

                LogController.getLogController().addLogMsg(
                        "debug",
                        "info",
                        this.getClass().getName() + ":" + "Begin index :"
                                + beginIndex);

                LogController.getLogController().addLogMsg(
                        "debug",
                        "info",
                        this.getClass().getName() + ":" + "Last index :"
                                + lastIndex);

                // Without a closing quote the time and date run to the end of the text, and the
                // error type keeps its default. Without any quote there is no time and date.
                if (lastIndex != -1)
                {
                    // For `12 "time",2` this takes indexes 4 to 8 and gives "time".
                    m_strReceivedTimeDate = parseStatus.substring(beginIndex + 1, lastIndex);
                    // lastIndex + 2 skips the closing quote and one separator character. For 12
                    // "time",2 the closing quote is at 8, so the type is read from 10 and is "2".
                    // With nothing after the closing quote the type keeps its default.
                    if (lastIndex + 2 <= parseStatus.length())
                        m_strReceivedErrorType = parseStatus.substring(lastIndex + 2, parseStatus.length()).trim();
                }
                else if (beginIndex != -1)
                {
                    m_strReceivedTimeDate = parseStatus.substring(beginIndex + 1);
                }

                LogController.getLogController().addLogMsg("debug", "info",
                        this.getClass().getName() + ":"
                                + "m_strReceiveErrorCode : " + m_strReceiveErrorCode);
                LogController.getLogController().addLogMsg("debug", "info",
                        this.getClass().getName() + ":"
                                + "m_strReceivedTimeDate : " + m_strReceivedTimeDate);
                LogController.getLogController().addLogMsg("debug", "info",
                        this.getClass().getName() + ":"
                                + "m_strReceivedErrorType : " + m_strReceivedErrorType);

                // The lookup gets the whole parsed response, not just the code; it can return
                // null.
                String strErrorText = getErrorText(m_strParsedResponse);

                LogController.getLogController().addLogMsg("debug", "info",
                        this.getClass().getName() + ":"
                                + "Error Message : " + strErrorText);

                // The text may be null here when no error text was found.
                ActiveAlarm objActiveAlarm = new ActiveAlarm(
                        m_strReceiveErrorCode,
                        m_strReceivedTimeDate,
                        strErrorText,
                        m_strReceivedErrorType);

                ActiveScreenHandler objActiveScrnHandler = ActiveScreenHandler.getInstance();
                objActiveScrnHandler.handleAlarm(objActiveAlarm);
            }

            // This runs for every response, including ones without the _INERROR prefix; for those
            // the time and date field is still null.
            MessageHandler.getMessageHandler().displayMessage(
                    m_strParsedResponse,
                    m_strReceivedTimeDate);
        }
        catch (java.lang.Exception e)
        {
            // Any failure ends the run after printing, so steps after the failing one are skipped.
            e.printStackTrace();
        }

    }

    /** This method is used for getting the error text for an error code.
     * @param objIncomingError
     * @return
     */
    private String getErrorText(String objIncomingError)
    {
        MMIErrorInfo errInfo = null;
        String strErrorMessage = null;

        // The parser maps the response to a resource file name and error code; a null result skips
        // the lookup and the method returns null.
        errInfo = ErrorMessageParser.getErrorInfo(objIncomingError);
        if (errInfo != null)
        {
            try
            {
                LogController.getLogController()
                        .addLogMsg(
                                "debug",
                                "info",
                                this.getClass().getName()
                                        + ":"
                                        + "File name : "
                                        + errInfo.getFileName());
                LogController.getLogController().addLogMsg(
                        "debug",
                        "info",
                        this.getClass().getName()
                                + ":"
                                + "Error Code :"
                                + errInfo.getErrorCode());
                // NullCodeException and ResourceFileNotFoundException are ignored and
                // InvalidKeyException is only logged, so each of these leaves the message null and
                // the alarm is built without text.
                strErrorMessage = MessageController.getMessage(
                        errInfo.getFileName(),
                        errInfo.getErrorCode());
            }
            catch (NullCodeException e)
            {

            }
            catch (InvalidKeyException e)
            {
                try
                {
                    LogController.getLogController()
                            .addLogMsg(
                                    "debug",
                                    "info",
                                    this.getClass().getName()
                                            + ":"
                                            + "Error text is not present");
                }
                catch (RuntimeException e1)
                {
                    e1.printStackTrace();
                }
            }
            catch (ResourceFileNotFoundException e)
            {

            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            LogController.getLogController().addLogMsg("debug", "info",
                    this.getClass().getName() + ":"
                            + "Error Message : " + strErrorMessage);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }

        // Null when the parser found nothing or the message lookup failed.
        return strErrorMessage;
    }
}
