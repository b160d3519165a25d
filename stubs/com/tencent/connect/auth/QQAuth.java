package com.tencent.connect.auth;

/** Stand-in for the QQ SDK: MainActivity only declares a field of this type. */
public class QQAuth {
}
