// Stands for the language-understanding engine (the NLP parser behind the recogniser), which
// can't be had: it maps recognised text to the typed results the modules take, from the command
// words held in the app's strings (voice.xml): route and place requests -> MapResult, "play X by
// Y" -> MusicResult, anything else -> DialogResult (a question with the stand-in's answer).
package com.huawei.ziri.speech.nlp;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.vdrive.R;
import com.huawei.ziri.speech.nlp.entity.DialogResult;
import com.huawei.ziri.speech.nlp.entity.MapResult;
import com.huawei.ziri.speech.nlp.entity.MusicResult;
import com.huawei.ziri.speech.nlp.entity.NlpResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class NlpParser {

    private final Context mContext;

    public NlpParser(Context context) {
        mContext = context;
    }

    /**
     * @param text the recognised text
     * @param position the user's position as "latitude,longitude", or null when not shared
     * @return the understood request, or null for empty text
     */
    public NlpResult parse(String text, String position) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return null;
        }
        String sentence = text.trim();
        NlpResult result;
        String rest;
        if ((rest = afterCommand(sentence, R.array.voice_command_route)) != null && rest.length() > 0) {
            result = mapResult("route", position == null ? "" : position, rest);
        } else if ((rest = afterCommand(sentence, R.array.voice_command_locate)) != null) {
            result = mapResult("locate", rest.length() > 0 ? rest : (position == null ? "" : position));
        } else if ((rest = afterCommand(sentence, R.array.voice_command_play)) != null && rest.length() > 0) {
            result = musicResult(rest);
        } else {
            DialogResult dialog = new DialogResult();
            dialog.setQuestion(sentence);
            dialog.setAnswer(mContext.getString(R.string.voice_dialog_answer));
            result = dialog;
        }
        result.setRawText(text);
        result.setSuccessful(true);
        return result;
    }

    /** The text after the longest command word the sentence starts with, or null. */
    private String afterCommand(String sentence, int commandsId) {
        String lower = sentence.toLowerCase(Locale.ROOT);
        String[] commands = mContext.getResources().getStringArray(commandsId);
        Arrays.sort(commands, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return b.length() - a.length();
            }
        });
        for (String command : commands) {
            String word = command.toLowerCase(Locale.ROOT);
            if (lower.equals(word)) {
                return "";
            }
            if (lower.startsWith(word + " ")) {
                return sentence.substring(word.length()).trim();
            }
        }
        return null;
    }

    private MapResult mapResult(String operation, String... points) {
        MapResult map = new MapResult();
        map.setOperation(operation);
        ArrayList<String> list = new ArrayList<String>();
        for (String point : points) {
            list.add(point);
        }
        map.setPoints(list);
        // a web map search for the place, which a browser opens
        map.setUrl("https://www.openstreetmap.org/search?query=" + Uri.encode(points[points.length - 1]));
        return map;
    }

    private MusicResult musicResult(String request) {
        MusicResult music = new MusicResult();
        String separator = " " + mContext.getString(R.string.voice_command_by) + " ";
        int at = request.toLowerCase(Locale.ROOT).lastIndexOf(separator.toLowerCase(Locale.ROOT));
        ArrayList<String> songs = new ArrayList<String>();
        if (at > 0) {
            songs.add(request.substring(0, at).trim());
            music.setSinger(request.substring(at + separator.length()).trim());
        } else {
            songs.add(request);
        }
        music.setSong(songs);
        music.setOperation("play");
        return music;
    }
}
