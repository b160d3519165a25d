package com.baidu.tts.client;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Stand-in for Baidu's speech SDK (not served by any registry): the text is handed on to
 * Android's TextToSpeech. speak answers 0 when the text was handed on, and a negative number
 * when it was not: -1 before initTts, -2 when the engine refused it.
 */
public class SpeechSynthesizer {
	private static SpeechSynthesizer instance;
	private Context context;
	private TextToSpeech tts;

	public static synchronized SpeechSynthesizer getInstance() {
		if (instance == null) {
			instance = new SpeechSynthesizer();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	public int initTts() {
		tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					tts.setLanguage(Locale.CHINA);
				}
			}
		});
		return 0;
	}

	public int speak(String text) {
		if (tts == null) {
			return -1;
		}
		return tts.speak(text, TextToSpeech.QUEUE_ADD, null, "sf_car") == TextToSpeech.SUCCESS ? 0 : -2;
	}

	public int release() {
		if (tts != null) {
			tts.shutdown();
			tts = null;
		}
		return 0;
	}
}
