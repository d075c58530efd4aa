package com.vivo.mobilead.parser;

public class ParserField {

    public interface MediaSource {
        Integer VIVO = 1;
        Integer TT = 2;
        Integer GDT = 3;
        Integer KS = 4;
    }

    public interface RequestStatus {
        int SUCCESS = 1;
        int FAILED = 0;
    }
}
