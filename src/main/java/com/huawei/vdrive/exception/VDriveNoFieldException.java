/*
 * Checked NoSuchFieldException subtype with a no-message constructor and a message-carrying
 * constructor.
 */
package com.huawei.vdrive.exception;

public class VDriveNoFieldException extends NoSuchFieldException
{
    public VDriveNoFieldException()
    {

    }

    public VDriveNoFieldException(String detailMessage)
    {
        super(detailMessage);

    }

}
