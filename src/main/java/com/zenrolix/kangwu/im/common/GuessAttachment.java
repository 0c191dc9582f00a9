/*
 * Attachment of type 1 holding one of three Guess values, drawn at random on construction and
 * replaced by the parsed value when data is applied.
 */
package com.zenrolix.kangwu.im.common;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public class GuessAttachment extends CustomAttachment {
    private Guess value;

    public GuessAttachment() {
        super(1);
        this.randomizeValue();
    }

    @Override
    protected void decodeData(JSONObject data) {
        // A missing "value" key reads as 0 and so becomes Shitou.
        this.value = Guess.fromValue(data.getIntValue("value"));
    }

    @Override
    protected JSONObject encodeData() {
        JSONObject data = new JSONObject();
        data.put("value", this.value.getValue());
        return data;
    }

    private void randomizeValue() {
        // nextInt(3) yields 0 to 2, so the value is 1, 2 or 3, and each of these maps to one
        // constant.
        this.value = Guess.fromValue((new Random()).nextInt(3) + 1);
    }

    public Guess getValue() {
        return this.value;
    }

    public static enum Guess {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布");

        private int value;
        private String desc;

        private Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Searches the constants in order; any unmatched number, such as 0 or 5, falls back to
         * Shitou.
         */
        static Guess fromValue(int value) {
            Guess[] guesses;
            int length = (guesses = values()).length;

            for(int i = 0; i < length; ++i) {
                Guess g = guesses[i];
                if (g.getValue() == value) {
                    return g;
                }
            }

            return Shitou;
        }

        public int getValue() {
            return this.value;
        }

        public String getDesc() {
            return this.desc;
        }
    }
}
