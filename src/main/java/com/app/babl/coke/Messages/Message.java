/*
 * One tbld_msg row, built in the column order of MessageModel.getMessages. msgTypeName is stored
 * but has no getter.
 */
package com.app.babl.coke.Messages;

/**
 * One tbld_msg row, built by MessageModel.getMessages in the column order of its SELECT.
 */
public class Message {

    String id;
    String dateTimeStamp;
    String msgTypeName;
    String senderName;
    String message;
    String subject;
    /**
     * The read state is kept as the raw column text.
     */
    String readStatus;

    public Message(String id, String dateTimeStamp, String msgTypeName, String senderName, String message, String subject, String readStatus) {
        this.id = id;
        this.dateTimeStamp = dateTimeStamp;
        this.msgTypeName = msgTypeName;
        this.senderName = senderName;
        this.message = message;
        this.subject = subject;
        this.readStatus = readStatus;
    }

    public String getId() {
        return id;
    }

    public String getDateTimeStamp() {
        return dateTimeStamp;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getMessage() {
        return message;
    }

    public String getSubject() {
        return subject;
    }

    public String getReadStatus() {
        return readStatus;
    }
}
