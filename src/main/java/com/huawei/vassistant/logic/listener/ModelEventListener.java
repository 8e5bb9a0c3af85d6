/*
 * Abstract listener in which every callback has an empty body, so a subclass overrides only the
 * events it cares about and the rest are ignored. The callbacks cover sound data, voice state,
 * recognised human and robot text, contact and selection results, SMS reading, Bluetooth and
 * volume changes, music playback, session end and location requests.
 */
package com.huawei.vassistant.logic.listener;

import com.huawei.ziri.params.Contact;

import java.util.List;

public abstract class ModelEventListener {

    /**
     * id and res arrive with the raw int samples; nothing here interprets them, so their meaning
     * is settled between the caller and the overriding subclass.
     */
    public void onSoundDataReceived(int id, int res, int[] pstrSound) {
    }

    public void onVoiceStateChanged(int value) {
    }

    public void onRobotContentReceived(String content) {
    }

    public void onHumanContentReceived(String content) {
    }

    public void onProccessMultiContacts(List<Contact> displayContent) {
    }

    public void onContactSelectedIndexReceived(String content) {
    }

    public void onSelectionIndexReceived(String content) {
    }

    public void onHelp() {
    }

    public void onSessionEnd() {
    }

    public void onReceivedSmsReadCofirm(String content) {
    }

    public void onReceivedSmsReading(Contact contact, String content, boolean scrollEnable,
                                     boolean callEnable) {
    }

    public void onServiceConnectedException() {
    }

    public void onBluetoothStateChanged(int state) {
    }

    public void onNotifyVolumeChange(int value) {
    }

    public void onBluetoothPressAction() {
    }

    public void onDisplayContactReceived(List<Contact> displayContent) {
    }

    public void onXiaoEWakeUpAction() {
    }

    public void onReceiveMessageAction(Contact contact) {
    }

    public void onIncomingCallAction() {
    }

    public void onPlayMusicAction(String hotword, String url) {
    }

    public void onVoiceUIFinish() {
    }

    public void onShareLocationNLP(String content) {
    }

    public void onDownLoadMLMap(String content) {
    }

    public void onOpenSysLocationMode(String content) {
    }

}
