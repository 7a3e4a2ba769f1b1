package com.weldazo.commonlib;

import com.weldazo.exception.ErrorObject;
import com.weldazo.log.service.LogController;
import com.weldazo.messaging.service.MessageController;

import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Shows messages to the user. The text given is a message code ("MMI_9001"), a terminal error
 * line ("+CME ERROR: 10", "_IAERROR: 5 ..."), or plain text; codes and error lines are turned into
 * their messages, anything else is shown as it is. Every message is also written to the event log.
 */
public class MessageHandler {
    private static MessageHandler s_messageHandler = new MessageHandler();

    /** The dialog shown last, until it is closed. */
    private static JDialog s_dialog;

    private MessageHandler() {
    }

    public static MessageHandler getMessageHandler() {
        return s_messageHandler;
    }

    /** The message dialog that is open now, or null. */
    public JDialog getErrorMessageDialog() {
        return s_dialog;
    }

    public static void displayMessage(String codeOrText) {
        show(codeOrText, resolve(codeOrText), null);
    }

    /** Shows the message of the error's code, or its own text when the code has no message. */
    public static void displayMessage(ErrorObject error) {
        if (error == null) {
            return;
        }
        String text = resolve(error.getErrorCode());
        if (text == null || text.equals(error.getErrorCode())) {
            text = error.getErrorMessage() != null ? error.getErrorMessage() : error.getErrorCode();
        }
        show(error.getErrorCode(), text, null);
    }

    /** An ErrorObject or anything else (shown by its text). */
    public static void displayMessage(Object message) {
        if (message instanceof ErrorObject) {
            displayMessage((ErrorObject) message);
        } else {
            displayMessage(message == null ? null : message.toString());
        }
    }

    /**
     * Shows the message for a code or error line with a detail line below it (a file name, the
     * time reported by the terminal, a place in the program).
     */
    public static void displayMessage(String codeOrText, String detail) {
        show(codeOrText, resolve(codeOrText), detail);
    }

    /** The text for a code or error line; the argument itself when no message exists. */
    public static String resolve(String codeOrText) {
        if (codeOrText == null) {
            return "Unknown error";
        }
        try {
            MMIErrorInfo info = ErrorMessageParser.getErrorInfo(codeOrText);
            if (info != null) {
                return MessageController.getMessage(info.getFileName(), info.getErrorCode());
            }
            return MessageController.getMessage(codeOrText.trim());
        } catch (Exception e) {
            return codeOrText;
        }
    }

    private static void show(String code, String text, String detail) {
        StringBuilder sb = new StringBuilder(text == null ? "" : text);
        if (detail != null && detail.trim().length() > 0) {
            sb.append("\n").append(detail.trim());
        }
        String message = sb.toString();
        boolean isCode = code != null && !code.equals(text);
        LogController.addLogMsg("event", "info", "Message " + (isCode ? code.trim() + ": " : "") + message);
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println("MESSAGE: " + message);
            return;
        }
        String name = com.weldazo.security.service.SecurityManager.getSecurityManager().getSoftwareName();
        String title = isCode ? name + " - " + code.trim() : name;
        JOptionPane pane = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE);
        JDialog dialog = pane.createDialog(null, title);
        s_dialog = dialog;
        dialog.setVisible(true);
        dialog.dispose();
        if (s_dialog == dialog) {
            s_dialog = null;
        }
    }
}
