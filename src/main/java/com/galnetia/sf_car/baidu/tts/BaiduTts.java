package com.galnetia.sf_car.baidu.tts;

import com.baidu.tts.client.SpeechSynthesizer;
import com.galnetia.sf_car.ui.MainActivity;

/**
 * 百度语音合成初始化
 */
public class BaiduTts {
	public static void init(MainActivity activity) {
		MainActivity.mSpeechSynthesizer = SpeechSynthesizer.getInstance();
		MainActivity.mSpeechSynthesizer.setContext(activity);
		MainActivity.mSpeechSynthesizer.initTts();
	}
}
