package com.zenlanor.suspensecat;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

/**
 * Inherits all receiving behaviour unchanged; it only supplies the app's own receiver class.
 */
public class MeizuPushReceiver extends UmengMeizuPushReceiver {

}
