package com.weldazo.sms.model;

import java.util.ArrayList;
import java.util.List;

import com.weldazo.commonlib.ActionManager;
import com.weldazo.util.service.ATCommand;

/**
 * SMS data: the new-message indication setting (+CNMI) read from and written to the terminal,
 * and the cached messages.
 */
public class SMSDataModel {

	private static final SMSDataModel s_model = new SMSDataModel();
	private final List<String> m_cnmiResponse = new ArrayList<String>();
	private String m_cnmiParams = "";
	private List<String> m_messages = new ArrayList<String>();

	public static SMSDataModel getObject() {
		return s_model;
	}

	public synchronized void clearCNMIRespList() {
		m_cnmiResponse.clear();
	}

	/**
	 * The +CNMI values ("mode,mt,bm,ds,bfr") of the last "cnmi_read" action, or null when that
	 * read gave none.
	 */
	public synchronized List getM_CNMIResponse() {
		if (m_cnmiResponse.isEmpty()) {
			List replies = ActionManager.getActionManager().getLastResponse("cnmi_read");
			for (int i = 0; replies != null && i < replies.size(); i++) {
				m_cnmiResponse.addAll(ATCommand.values((String) replies.get(i), "+CNMI:"));
			}
		}
		return m_cnmiResponse.isEmpty() ? null : m_cnmiResponse;
	}

	public void clearCNMI_Params() {
		m_cnmiParams = "";
	}

	/** The parameters the "cnmi_set" action sends: AT+CNMI=&lt;params&gt;. */
	public String getCNMI_Params() {
		return m_cnmiParams;
	}

	public void setCNMI_Params(String params) {
		m_cnmiParams = params;
	}

	public synchronized List<String> getMessages() {
		return new ArrayList<String>(m_messages);
	}

	public synchronized void setMessages(List<String> messages) {
		m_messages = new ArrayList<String>(messages);
	}
}
