package com.vivo.mobilead.net;

public class RequestConstants {
}
