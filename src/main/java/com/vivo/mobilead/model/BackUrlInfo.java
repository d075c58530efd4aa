package com.vivo.mobilead.model;

import java.io.Serializable;

public class BackUrlInfo implements Serializable {
}
