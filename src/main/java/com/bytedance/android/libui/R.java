package com.bytedance.android.libui;

/**
 * Resource IDs of this library, fixed at their given values; res/values/public.xml pins the names
 * that res defines, so aapt gives them the same ids.
 */
public final class R {
  /**
   * Attribute resource IDs; each int is the key under which a styled attribute value is looked up at
   * runtime.
   */
  public static final class attr {
      public static final int cornerColor = 0x7f03011f;
      public static final int fastSlideSpeed = 0x7f0301c1;
      public static final int frameColor = 0x7f0301ee;
      public static final int maxTextAlpha = 0x7f030357;
      public static final int maxTextSizeRate = 0x7f030358;
      public static final int minTextAlpha = 0x7f030362;
      public static final int minTextSizeRate = 0x7f030363;
      public static final int scanLineColor = 0x7f0303e3;
      public static final int slowDownRate = 0x7f030445;
      public static final int textColor = 0x7f0304c5;

      /**
       * The private constructor keeps this class a constant holder that nothing instantiates.
       */
      private attr() {}
  }

  /**
   * These are color resource IDs, not color values. For example, 0x7f05007f must be resolved through
   * Resources.getColor or ContextCompat.getColor before it is drawn. Passed directly to a paint or
   * to setTextColor, it would be read as an ARGB value and give an unrelated color.
   */
  public static final class color {
      /**
       * Every field is a compile-time constant, so javac copies the value into each referencing
       * class. A changed ID only reaches classes that are recompiled against this one.
       */
      public static final int black = 0x7f050022;
      public static final int color_080e1c = 0x7f050035;
      public static final int color_0f081c = 0x7f050038;
      public static final int color_212121 = 0x7f05003d;
      public static final int color_222222 = 0x7f05003e;
      public static final int color_27c446 = 0x7f05003f;
      public static final int color_333333 = 0x7f050041;
      public static final int color_3875f6 = 0x7f050042;
      public static final int color_5c9efd = 0x7f050046;
      public static final int color_5e89ee = 0x7f050047;
      public static final int color_5ec18d = 0x7f050048;
      public static final int color_666666 = 0x7f050049;
      public static final int color_6b220d = 0x7f05004a;
      public static final int color_70ffffff = 0x7f05004b;
      public static final int color_777980 = 0x7f05004c;
      public static final int color_7E7B7F = 0x7f05004d;
      public static final int color_7b3114 = 0x7f05004e;
      public static final int color_7b7d84 = 0x7f05004f;
      public static final int color_7e75f3 = 0x7f050050;
      public static final int color_818aa1 = 0x7f050051;
      public static final int color_826efd = 0x7f050052;
      public static final int color_828ba2 = 0x7f050053;
      public static final int color_888888 = 0x7f050055;
      public static final int color_8b5cff = 0x7f050056;
      public static final int color_8b80f8 = 0x7f050057;
      public static final int color_999999 = 0x7f050059;
      public static final int color_AAAAAA = 0x7f05005b;
      public static final int color_CCCCCC = 0x7f05005d;
      public static final int color_EFEFEF = 0x7f050062;
      public static final int color_F7F9FC = 0x7f050066;
      public static final int color_FAFAFC = 0x7f050067;
      public static final int color_FF5C51 = 0x7f050068;
      public static final int color_a11f00 = 0x7f050069;
      public static final int color_a75332 = 0x7f05006a;
      public static final int color_b4600c = 0x7f05006b;
      public static final int color_beedc7 = 0x7f05006c;
      public static final int color_c3d5fc = 0x7f05006d;
      public static final int color_cb000000 = 0x7f05006e;
      public static final int color_dce1e7 = 0x7f05006f;
      public static final int color_de7349 = 0x7f050070;
      public static final int color_dedede = 0x7f050071;
      public static final int color_e7e7e7 = 0x7f050072;
      public static final int color_f5f6fd = 0x7f050074;
      public static final int color_f6f6f6 = 0x7f050076;
      public static final int color_f8f8f8 = 0x7f050077;
      public static final int color_fafafa = 0x7f050078;
      public static final int color_fb8947 = 0x7f050079;
      public static final int color_fdcfc5 = 0x7f05007a;
      public static final int color_ff2919 = 0x7f05007b;
      public static final int color_ff3832 = 0x7f05007c;
      public static final int color_ff5151 = 0x7f05007d;
      public static final int color_ff5c3d = 0x7f05007e;
      public static final int color_ffd25d = 0x7f05007f;
      public static final int my_title_color = 0x7f0502ad;
      public static final int purple_200 = 0x7f0502b9;
      public static final int purple_500 = 0x7f0502ba;
      public static final int purple_700 = 0x7f0502bb;
      public static final int selector_help_and_feedback_text_color = 0x7f0502c3;
      public static final int teal_200 = 0x7f0502ca;
      public static final int teal_700 = 0x7f0502cb;
      public static final int transparent = 0x7f0502d1;
      public static final int white = 0x7f0502d2;

      /**
       * The private constructor keeps this class a constant holder that nothing instantiates.
       */
      private color() {}
  }

  /**
   * These are dimension resource IDs, not sizes. Every ID in this class has the same layout: 0x7f is
   * the package, 0x06 is the resource type, and the low 16 bits are the entry index. The size itself
   * comes from Resources.getDimension, getDimensionPixelSize or getDimensionPixelOffset, which
   * convert the declared unit to pixels for the current display. If the ID is used directly as a
   * pixel count, 0x7f060094 becomes 2131099796 pixels. The fields are compile-time constants, so
   * javac inlines them into callers. A changed value only takes effect in code recompiled against
   * this class.
   */
  public static final class dimen {
      /**
       * Entry indices follow the string order of the names, not the numeric order. dp_0 is entry
       * 0x0094, dp_1 is 0x0095, dp_10 is 0x0096 and dp_100 is 0x0097. An ID therefore cannot be
       * computed from the number in the name. Always reference the field by name.
       */
      public static final int dp_0 = 0x7f060094;
      public static final int dp_1 = 0x7f060095;
      public static final int dp_10 = 0x7f060096;
      public static final int dp_100 = 0x7f060097;
      public static final int dp_101 = 0x7f060098;
      public static final int dp_102 = 0x7f060099;
      public static final int dp_103 = 0x7f06009a;
      public static final int dp_104 = 0x7f06009b;
      public static final int dp_105 = 0x7f06009c;
      public static final int dp_106 = 0x7f06009d;
      public static final int dp_107 = 0x7f06009e;
      public static final int dp_108 = 0x7f06009f;
      public static final int dp_109 = 0x7f0600a0;
      /**
       * dp_11 (0x00a1) comes after dp_109 (0x00a0) for the same reason. Every two-digit name is
       * sorted after the ten three-digit names that share its prefix.
       */
      public static final int dp_11 = 0x7f0600a1;
      public static final int dp_110 = 0x7f0600a2;
      public static final int dp_111 = 0x7f0600a3;
      public static final int dp_112 = 0x7f0600a4;
      public static final int dp_113 = 0x7f0600a5;
      public static final int dp_114 = 0x7f0600a6;
      public static final int dp_115 = 0x7f0600a7;
      public static final int dp_116 = 0x7f0600a8;
      public static final int dp_117 = 0x7f0600a9;
      public static final int dp_118 = 0x7f0600aa;
      public static final int dp_119 = 0x7f0600ab;
      public static final int dp_12 = 0x7f0600ac;
      public static final int dp_120 = 0x7f0600ad;
      public static final int dp_121 = 0x7f0600ae;
      public static final int dp_122 = 0x7f0600af;
      public static final int dp_123 = 0x7f0600b0;
      public static final int dp_124 = 0x7f0600b1;
      public static final int dp_125 = 0x7f0600b2;
      public static final int dp_126 = 0x7f0600b3;
      public static final int dp_127 = 0x7f0600b4;
      public static final int dp_128 = 0x7f0600b5;
      public static final int dp_129 = 0x7f0600b6;
      public static final int dp_13 = 0x7f0600b7;
      public static final int dp_130 = 0x7f0600b8;
      public static final int dp_131 = 0x7f0600b9;
      public static final int dp_132 = 0x7f0600ba;
      public static final int dp_133 = 0x7f0600bb;
      public static final int dp_134 = 0x7f0600bc;
      public static final int dp_135 = 0x7f0600bd;
      public static final int dp_136 = 0x7f0600be;
      public static final int dp_137 = 0x7f0600bf;
      public static final int dp_138 = 0x7f0600c0;
      public static final int dp_139 = 0x7f0600c1;
      public static final int dp_14 = 0x7f0600c2;
      public static final int dp_140 = 0x7f0600c3;
      public static final int dp_141 = 0x7f0600c4;
      public static final int dp_142 = 0x7f0600c5;
      public static final int dp_143 = 0x7f0600c6;
      public static final int dp_144 = 0x7f0600c7;
      public static final int dp_145 = 0x7f0600c8;
      public static final int dp_146 = 0x7f0600c9;
      public static final int dp_147 = 0x7f0600ca;
      public static final int dp_148 = 0x7f0600cb;
      public static final int dp_149 = 0x7f0600cc;
      public static final int dp_15 = 0x7f0600cd;
      public static final int dp_150 = 0x7f0600ce;
      public static final int dp_151 = 0x7f0600cf;
      public static final int dp_152 = 0x7f0600d0;
      public static final int dp_153 = 0x7f0600d1;
      public static final int dp_154 = 0x7f0600d2;
      public static final int dp_155 = 0x7f0600d3;
      public static final int dp_156 = 0x7f0600d4;
      public static final int dp_157 = 0x7f0600d5;
      public static final int dp_158 = 0x7f0600d6;
      public static final int dp_159 = 0x7f0600d7;
      public static final int dp_16 = 0x7f0600d8;
      public static final int dp_160 = 0x7f0600d9;
      public static final int dp_161 = 0x7f0600da;
      public static final int dp_162 = 0x7f0600db;
      public static final int dp_163 = 0x7f0600dc;
      public static final int dp_164 = 0x7f0600dd;
      public static final int dp_165 = 0x7f0600de;
      public static final int dp_166 = 0x7f0600df;
      public static final int dp_167 = 0x7f0600e0;
      public static final int dp_168 = 0x7f0600e1;
      public static final int dp_169 = 0x7f0600e2;
      public static final int dp_17 = 0x7f0600e3;
      public static final int dp_170 = 0x7f0600e4;
      public static final int dp_171 = 0x7f0600e5;
      public static final int dp_172 = 0x7f0600e6;
      public static final int dp_173 = 0x7f0600e7;
      public static final int dp_174 = 0x7f0600e8;
      public static final int dp_175 = 0x7f0600e9;
      public static final int dp_176 = 0x7f0600ea;
      public static final int dp_177 = 0x7f0600eb;
      public static final int dp_178 = 0x7f0600ec;
      public static final int dp_179 = 0x7f0600ed;
      public static final int dp_18 = 0x7f0600ee;
      public static final int dp_180 = 0x7f0600ef;
      public static final int dp_181 = 0x7f0600f0;
      public static final int dp_182 = 0x7f0600f1;
      public static final int dp_183 = 0x7f0600f2;
      public static final int dp_184 = 0x7f0600f3;
      public static final int dp_185 = 0x7f0600f4;
      public static final int dp_186 = 0x7f0600f5;
      public static final int dp_187 = 0x7f0600f6;
      public static final int dp_188 = 0x7f0600f7;
      public static final int dp_189 = 0x7f0600f8;
      public static final int dp_19 = 0x7f0600f9;
      public static final int dp_190 = 0x7f0600fa;
      public static final int dp_191 = 0x7f0600fb;
      public static final int dp_192 = 0x7f0600fc;
      public static final int dp_193 = 0x7f0600fd;
      public static final int dp_194 = 0x7f0600fe;
      public static final int dp_195 = 0x7f0600ff;
      public static final int dp_196 = 0x7f060100;
      public static final int dp_197 = 0x7f060101;
      public static final int dp_198 = 0x7f060102;
      public static final int dp_199 = 0x7f060103;
      /**
       * dp_2 is entry 0x0104, which places it after dp_199 at 0x0103. The entries from dp_1 to dp_2
       * are more than a hundred apart even though the names differ by one.
       */
      public static final int dp_2 = 0x7f060104;
      public static final int dp_20 = 0x7f060105;
      public static final int dp_200 = 0x7f060106;
      public static final int dp_201 = 0x7f060107;
      public static final int dp_202 = 0x7f060108;
      public static final int dp_203 = 0x7f060109;
      public static final int dp_204 = 0x7f06010a;
      public static final int dp_205 = 0x7f06010b;
      public static final int dp_206 = 0x7f06010c;
      public static final int dp_207 = 0x7f06010d;
      public static final int dp_208 = 0x7f06010e;
      public static final int dp_209 = 0x7f06010f;
      public static final int dp_21 = 0x7f060110;
      public static final int dp_210 = 0x7f060111;
      public static final int dp_211 = 0x7f060112;
      public static final int dp_212 = 0x7f060113;
      public static final int dp_213 = 0x7f060114;
      public static final int dp_214 = 0x7f060115;
      public static final int dp_215 = 0x7f060116;
      public static final int dp_216 = 0x7f060117;
      public static final int dp_217 = 0x7f060118;
      public static final int dp_218 = 0x7f060119;
      public static final int dp_219 = 0x7f06011a;
      public static final int dp_22 = 0x7f06011b;
      public static final int dp_220 = 0x7f06011c;
      public static final int dp_221 = 0x7f06011d;
      public static final int dp_222 = 0x7f06011e;
      public static final int dp_223 = 0x7f06011f;
      public static final int dp_224 = 0x7f060120;
      public static final int dp_225 = 0x7f060121;
      public static final int dp_226 = 0x7f060122;
      public static final int dp_227 = 0x7f060123;
      public static final int dp_228 = 0x7f060124;
      public static final int dp_229 = 0x7f060125;
      public static final int dp_23 = 0x7f060126;
      public static final int dp_230 = 0x7f060127;
      public static final int dp_231 = 0x7f060128;
      public static final int dp_232 = 0x7f060129;
      public static final int dp_233 = 0x7f06012a;
      public static final int dp_234 = 0x7f06012b;
      public static final int dp_235 = 0x7f06012c;
      public static final int dp_236 = 0x7f06012d;
      public static final int dp_237 = 0x7f06012e;
      public static final int dp_238 = 0x7f06012f;
      public static final int dp_239 = 0x7f060130;
      public static final int dp_24 = 0x7f060131;
      public static final int dp_240 = 0x7f060132;
      public static final int dp_241 = 0x7f060133;
      public static final int dp_242 = 0x7f060134;
      public static final int dp_243 = 0x7f060135;
      public static final int dp_244 = 0x7f060136;
      public static final int dp_245 = 0x7f060137;
      public static final int dp_246 = 0x7f060138;
      public static final int dp_247 = 0x7f060139;
      public static final int dp_248 = 0x7f06013a;
      public static final int dp_249 = 0x7f06013b;
      public static final int dp_25 = 0x7f06013c;
      public static final int dp_250 = 0x7f06013d;
      public static final int dp_251 = 0x7f06013e;
      public static final int dp_252 = 0x7f06013f;
      public static final int dp_253 = 0x7f060140;
      public static final int dp_254 = 0x7f060141;
      public static final int dp_255 = 0x7f060142;
      public static final int dp_256 = 0x7f060143;
      public static final int dp_257 = 0x7f060144;
      public static final int dp_258 = 0x7f060145;
      public static final int dp_259 = 0x7f060146;
      public static final int dp_26 = 0x7f060147;
      public static final int dp_260 = 0x7f060148;
      public static final int dp_261 = 0x7f060149;
      public static final int dp_262 = 0x7f06014a;
      public static final int dp_263 = 0x7f06014b;
      public static final int dp_264 = 0x7f06014c;
      public static final int dp_265 = 0x7f06014d;
      public static final int dp_266 = 0x7f06014e;
      public static final int dp_267 = 0x7f06014f;
      public static final int dp_268 = 0x7f060150;
      public static final int dp_269 = 0x7f060151;
      public static final int dp_27 = 0x7f060152;
      public static final int dp_270 = 0x7f060153;
      public static final int dp_271 = 0x7f060154;
      public static final int dp_272 = 0x7f060155;
      public static final int dp_273 = 0x7f060156;
      public static final int dp_274 = 0x7f060157;
      public static final int dp_275 = 0x7f060158;
      public static final int dp_276 = 0x7f060159;
      public static final int dp_277 = 0x7f06015a;
      public static final int dp_278 = 0x7f06015b;
      public static final int dp_279 = 0x7f06015c;
      public static final int dp_28 = 0x7f06015d;
      public static final int dp_280 = 0x7f06015e;
      public static final int dp_281 = 0x7f06015f;
      public static final int dp_282 = 0x7f060160;
      public static final int dp_283 = 0x7f060161;
      public static final int dp_284 = 0x7f060162;
      public static final int dp_285 = 0x7f060163;
      public static final int dp_286 = 0x7f060164;
      public static final int dp_287 = 0x7f060165;
      public static final int dp_288 = 0x7f060166;
      public static final int dp_289 = 0x7f060167;
      public static final int dp_29 = 0x7f060168;
      public static final int dp_290 = 0x7f060169;
      public static final int dp_291 = 0x7f06016a;
      public static final int dp_292 = 0x7f06016b;
      public static final int dp_293 = 0x7f06016c;
      public static final int dp_294 = 0x7f06016d;
      public static final int dp_295 = 0x7f06016e;
      public static final int dp_296 = 0x7f06016f;
      public static final int dp_297 = 0x7f060170;
      public static final int dp_298 = 0x7f060171;
      public static final int dp_299 = 0x7f060172;
      /**
       * dp_3 at 0x0173 follows dp_299, which matches the same string-ordering rule.
       */
      public static final int dp_3 = 0x7f060173;
      public static final int dp_30 = 0x7f060174;
      public static final int dp_300 = 0x7f060175;
      public static final int dp_301 = 0x7f060176;
      public static final int dp_302 = 0x7f060177;
      public static final int dp_303 = 0x7f060178;
      public static final int dp_304 = 0x7f060179;
      public static final int dp_305 = 0x7f06017a;
      public static final int dp_306 = 0x7f06017b;
      public static final int dp_307 = 0x7f06017c;
      public static final int dp_308 = 0x7f06017d;
      public static final int dp_309 = 0x7f06017e;
      public static final int dp_31 = 0x7f06017f;
      public static final int dp_310 = 0x7f060180;
      public static final int dp_311 = 0x7f060181;
      public static final int dp_312 = 0x7f060182;
      public static final int dp_313 = 0x7f060183;
      public static final int dp_314 = 0x7f060184;
      public static final int dp_315 = 0x7f060185;
      public static final int dp_316 = 0x7f060186;
      public static final int dp_317 = 0x7f060187;
      public static final int dp_318 = 0x7f060188;
      public static final int dp_319 = 0x7f060189;
      public static final int dp_32 = 0x7f06018a;
      public static final int dp_320 = 0x7f06018b;
      public static final int dp_321 = 0x7f06018c;
      public static final int dp_322 = 0x7f06018d;
      public static final int dp_323 = 0x7f06018e;
      public static final int dp_324 = 0x7f06018f;
      public static final int dp_325 = 0x7f060190;
      public static final int dp_326 = 0x7f060191;
      public static final int dp_327 = 0x7f060192;
      public static final int dp_328 = 0x7f060193;
      public static final int dp_329 = 0x7f060194;
      public static final int dp_33 = 0x7f060195;
      public static final int dp_330 = 0x7f060196;
      public static final int dp_331 = 0x7f060197;
      public static final int dp_332 = 0x7f060198;
      public static final int dp_333 = 0x7f060199;
      public static final int dp_334 = 0x7f06019a;
      public static final int dp_335 = 0x7f06019b;
      public static final int dp_336 = 0x7f06019c;
      public static final int dp_337 = 0x7f06019d;
      public static final int dp_338 = 0x7f06019e;
      public static final int dp_339 = 0x7f06019f;
      public static final int dp_34 = 0x7f0601a0;
      public static final int dp_340 = 0x7f0601a1;
      public static final int dp_341 = 0x7f0601a2;
      public static final int dp_342 = 0x7f0601a3;
      public static final int dp_343 = 0x7f0601a4;
      public static final int dp_344 = 0x7f0601a5;
      public static final int dp_345 = 0x7f0601a6;
      public static final int dp_346 = 0x7f0601a7;
      public static final int dp_347 = 0x7f0601a8;
      public static final int dp_348 = 0x7f0601a9;
      public static final int dp_349 = 0x7f0601aa;
      public static final int dp_35 = 0x7f0601ab;
      public static final int dp_350 = 0x7f0601ac;
      public static final int dp_351 = 0x7f0601ad;
      public static final int dp_352 = 0x7f0601ae;
      public static final int dp_353 = 0x7f0601af;
      public static final int dp_354 = 0x7f0601b0;
      public static final int dp_355 = 0x7f0601b1;
      public static final int dp_356 = 0x7f0601b2;
      public static final int dp_357 = 0x7f0601b3;
      public static final int dp_358 = 0x7f0601b4;
      public static final int dp_359 = 0x7f0601b5;
      /**
       * dp_36 (0x01b6) is followed by dp_360 (0x01b7) and then dp_37 (0x01b8). dp_360 is the highest
       * dp name with that prefix, so dp_37 does not sort after a dp_36x block of ten.
       */
      public static final int dp_36 = 0x7f0601b6;
      public static final int dp_360 = 0x7f0601b7;
      public static final int dp_37 = 0x7f0601b8;
      public static final int dp_38 = 0x7f0601b9;
      public static final int dp_39 = 0x7f0601ba;
      /**
       * From dp_4 onward, most single-digit names sit directly before their two-digit block, because
       * there are no three-digit names with those prefixes.
       */
      public static final int dp_4 = 0x7f0601bb;
      public static final int dp_40 = 0x7f0601bc;
      public static final int dp_41 = 0x7f0601bd;
      public static final int dp_42 = 0x7f0601be;
      public static final int dp_43 = 0x7f0601bf;
      public static final int dp_44 = 0x7f0601c0;
      public static final int dp_45 = 0x7f0601c1;
      public static final int dp_46 = 0x7f0601c2;
      public static final int dp_47 = 0x7f0601c3;
      public static final int dp_48 = 0x7f0601c4;
      public static final int dp_49 = 0x7f0601c5;
      public static final int dp_5 = 0x7f0601c6;
      public static final int dp_50 = 0x7f0601c7;
      /**
       * dp_500 is the only dp name above 360. In string order it falls between dp_50 (0x01c7) and
       * dp_51 (0x01c9), so it is entry 0x01c8.
       */
      public static final int dp_500 = 0x7f0601c8;
      public static final int dp_51 = 0x7f0601c9;
      public static final int dp_52 = 0x7f0601ca;
      public static final int dp_53 = 0x7f0601cb;
      public static final int dp_54 = 0x7f0601cc;
      public static final int dp_55 = 0x7f0601cd;
      public static final int dp_56 = 0x7f0601ce;
      public static final int dp_57 = 0x7f0601cf;
      public static final int dp_58 = 0x7f0601d0;
      public static final int dp_59 = 0x7f0601d1;
      public static final int dp_6 = 0x7f0601d2;
      public static final int dp_60 = 0x7f0601d3;
      public static final int dp_61 = 0x7f0601d4;
      public static final int dp_62 = 0x7f0601d5;
      public static final int dp_63 = 0x7f0601d6;
      public static final int dp_64 = 0x7f0601d7;
      public static final int dp_65 = 0x7f0601d8;
      public static final int dp_66 = 0x7f0601d9;
      public static final int dp_67 = 0x7f0601da;
      public static final int dp_68 = 0x7f0601db;
      public static final int dp_69 = 0x7f0601dc;
      public static final int dp_7 = 0x7f0601dd;
      public static final int dp_70 = 0x7f0601de;
      public static final int dp_71 = 0x7f0601df;
      public static final int dp_72 = 0x7f0601e0;
      public static final int dp_73 = 0x7f0601e1;
      public static final int dp_74 = 0x7f0601e2;
      public static final int dp_75 = 0x7f0601e3;
      public static final int dp_76 = 0x7f0601e4;
      public static final int dp_77 = 0x7f0601e5;
      public static final int dp_78 = 0x7f0601e6;
      public static final int dp_79 = 0x7f0601e7;
      /**
       * getDimensionPixelSize rounds to the nearest pixel and returns at least 1 for any nonzero
       * value. getDimensionPixelOffset truncates instead. For a dimension that resolves to 1.5 px,
       * the first returns 2 and the second returns 1. For 0.75 px, they return 1 and 0. Pick the
       * method that matches how the result is used: sizes usually want the first, and offsets the
       * second.
       */
      public static final int dp_8 = 0x7f0601e8;
      public static final int dp_80 = 0x7f0601e9;
      public static final int dp_81 = 0x7f0601ea;
      public static final int dp_82 = 0x7f0601eb;
      public static final int dp_83 = 0x7f0601ec;
      public static final int dp_84 = 0x7f0601ed;
      public static final int dp_85 = 0x7f0601ee;
      public static final int dp_86 = 0x7f0601ef;
      public static final int dp_87 = 0x7f0601f0;
      public static final int dp_88 = 0x7f0601f1;
      public static final int dp_89 = 0x7f0601f2;
      public static final int dp_9 = 0x7f0601f3;
      public static final int dp_90 = 0x7f0601f4;
      public static final int dp_91 = 0x7f0601f5;
      public static final int dp_92 = 0x7f0601f6;
      public static final int dp_93 = 0x7f0601f7;
      public static final int dp_94 = 0x7f0601f8;
      public static final int dp_95 = 0x7f0601f9;
      public static final int dp_96 = 0x7f0601fa;
      public static final int dp_97 = 0x7f0601fb;
      public static final int dp_98 = 0x7f0601fc;
      /**
       * dp_99 at 0x01fd is the last dp entry in this class. The sp entries begin at 0x048f, so the
       * two groups are not adjacent. No check on index ranges or neighbours can tell a dp ID from an
       * sp ID.
       */
      public static final int dp_99 = 0x7f0601fd;
      /**
       * The sp entries follow the same string ordering as dp. sp_1 is 0x048f, sp_10 is 0x0490 and
       * sp_2 is 0x049a. This group has no sp_0, and its names stop at 60.
       */
      public static final int sp_1 = 0x7f06048f;
      public static final int sp_10 = 0x7f060490;
      public static final int sp_11 = 0x7f060491;
      public static final int sp_12 = 0x7f060492;
      public static final int sp_13 = 0x7f060493;
      public static final int sp_14 = 0x7f060494;
      public static final int sp_15 = 0x7f060495;
      public static final int sp_16 = 0x7f060496;
      public static final int sp_17 = 0x7f060497;
      public static final int sp_18 = 0x7f060498;
      public static final int sp_19 = 0x7f060499;
      /**
       * sp_2 at 0x049a sits after sp_19 (0x0499), so here too the entry index cannot be derived from
       * the number in the name.
       */
      public static final int sp_2 = 0x7f06049a;
      public static final int sp_20 = 0x7f06049b;
      public static final int sp_21 = 0x7f06049c;
      public static final int sp_22 = 0x7f06049d;
      public static final int sp_23 = 0x7f06049e;
      public static final int sp_24 = 0x7f06049f;
      public static final int sp_25 = 0x7f0604a0;
      public static final int sp_26 = 0x7f0604a1;
      public static final int sp_27 = 0x7f0604a2;
      public static final int sp_28 = 0x7f0604a3;
      public static final int sp_29 = 0x7f0604a4;
      public static final int sp_3 = 0x7f0604a5;
      public static final int sp_30 = 0x7f0604a6;
      public static final int sp_31 = 0x7f0604a7;
      public static final int sp_32 = 0x7f0604a8;
      public static final int sp_33 = 0x7f0604a9;
      public static final int sp_34 = 0x7f0604aa;
      public static final int sp_35 = 0x7f0604ab;
      public static final int sp_36 = 0x7f0604ac;
      public static final int sp_37 = 0x7f0604ad;
      public static final int sp_38 = 0x7f0604ae;
      public static final int sp_39 = 0x7f0604af;
      public static final int sp_4 = 0x7f0604b0;
      public static final int sp_40 = 0x7f0604b1;
      public static final int sp_41 = 0x7f0604b2;
      public static final int sp_42 = 0x7f0604b3;
      public static final int sp_43 = 0x7f0604b4;
      public static final int sp_44 = 0x7f0604b5;
      public static final int sp_45 = 0x7f0604b6;
      public static final int sp_46 = 0x7f0604b7;
      public static final int sp_47 = 0x7f0604b8;
      public static final int sp_48 = 0x7f0604b9;
      public static final int sp_49 = 0x7f0604ba;
      public static final int sp_5 = 0x7f0604bb;
      public static final int sp_50 = 0x7f0604bc;
      public static final int sp_51 = 0x7f0604bd;
      public static final int sp_52 = 0x7f0604be;
      public static final int sp_53 = 0x7f0604bf;
      public static final int sp_54 = 0x7f0604c0;
      public static final int sp_55 = 0x7f0604c1;
      public static final int sp_56 = 0x7f0604c2;
      public static final int sp_57 = 0x7f0604c3;
      public static final int sp_58 = 0x7f0604c4;
      public static final int sp_59 = 0x7f0604c5;
      public static final int sp_6 = 0x7f0604c6;
      public static final int sp_60 = 0x7f0604c7;
      public static final int sp_7 = 0x7f0604c8;
      public static final int sp_8 = 0x7f0604c9;
      public static final int sp_9 = 0x7f0604ca;

      /**
       * The private constructor keeps this class a constant holder that nothing instantiates.
       */
      private dimen() {}
  }

  /**
   * Integer IDs of the drawable resources in this library, for any Android API that takes a drawable
   * resource ID. Always refer to them by constant name. The literal values belong to one build's
   * resource table, so never store them or compare them across builds.
   */
  public static final class drawable {
    public static final int cancel_accpunt_button_shape = 2131165482;
  
    public static final int connect_dialog_layout_shape = 2131165483;
  
    public static final int help_and_feedback_shape_blue = 2131165493;
  
    public static final int help_and_feedback_shape_grey = 2131165494;
  
    public static final int layer_list_progress_bar_drawable = 2131165752;
  
    public static final int progress_background = 2131165796;
  
    public static final int progress_background2 = 2131165797;
  
    public static final int progress_primary = 2131165798;
  
    public static final int selector_help_and_feedback = 2131165799;
  
    public static final int selector_home_text_color = 2131165800;
  
    public static final int selector_switch_selected = 2131165801;
  
    public static final int shape_27c446_24 = 2131165802;
  
    public static final int shape_3875f6_10 = 2131165803;
  
    public static final int shape_3875f6_24 = 2131165804;
  
    public static final int shape_4a92ff_10 = 2131165805;
  
    public static final int shape_656565_6 = 2131165806;
  
    public static final int shape_8b80f8_16 = 2131165807;
  
    public static final int shape_8b80f8_1622 = 2131165808;
  
    public static final int shape_bottom_16 = 2131165809;
  
    public static final int shape_contact_us_bg = 2131165810;
  
    public static final int shape_cursor = 2131165811;
  
    public static final int shape_f8f8f8_10 = 2131165812;
  
    public static final int shape_ff5c3d_14 = 2131165813;
  
    public static final int shape_ff5c3d_14_2 = 2131165814;
  
    public static final int shape_ffffff_10 = 2131165815;
  
    public static final int shape_ffffff_20 = 2131165816;
  
    public static final int shape_ffffff_24 = 2131165817;
  
    public static final int shape_ffffff_8 = 2131165818;
  
    public static final int shape_gradient_6a5aff = 2131165819;
  
    public static final int shape_item_withdraw_deposit_label = 2131165820;
  
    public static final int shape_login_out_bg = 2131165821;
  
    public static final int shape_mine_head_background = 2131165822;
  
    public static final int shape_popup_get_energy_button = 2131165823;
  
    public static final int shape_user_and_privacy_agreement_consent = 2131165824;
  
    public static final int shape_user_and_privacy_agreement_refused = 2131165825;
  
    /**
     * The IDs are not contiguous: one value is skipped before shape_white_12. Code must never step
     * from one ID to the next.
     */
    public static final int shape_white_12 = 2131165827;
  
    public static final int shape_white_progressbar_bg = 2131165828;
  
    public static final int shape_yellow_progressbar_progress = 2131165829;
  
    public static final int splash_bg = 2131165830;
  
    public static final int white_radius_15 = 2131165839;
  
    public static final int white_radius_20 = 2131165841;
  
    public static final int white_radius_32_bg = 2131165843;
  
    public static final int white_radius_bg = 2131165844;
  
    /**
     * This class holds only constants, and the private constructor stops it from being instantiated.
     */
    private drawable() {}
  }

  /**
   * IDs of font resources, for APIs such as ResourcesCompat.getFont that take a font resource ID.
   */
  public static final class font {
    public static final int ding_talk_regular = 2131230720;
  
    public static final int roboto = 2131230721;
  
    public static final int sf_pro_display_regular = 2131230722;
  
    private font() {}
  }

  /**
   * View IDs shared by this library's layouts. Both binding classes look up back_img, my_title,
   * title and view, so one ID can sit in several layouts. findViewById resolves an ID only inside
   * the view tree it is called on.
   */
  public static final class id {
    public static final int about_us_layout = 2131296270;
  
    public static final int about_us_text = 2131296271;
  
    /**
     * This back_img is a view ID. R$mipmap.back_img is a separate image resource with the same name,
     * and the two cannot be swapped.
     */
    public static final int back_img = 2131296351;
  
    public static final int cache_size = 2131296381;
  
    public static final int cancel = 2131296383;
  
    public static final int cancel_account = 2131296384;
  
    public static final int cancel_your_account_layout = 2131296386;
  
    public static final int cancel_your_account_text = 2131296387;
  
    public static final int card_view = 2131296388;
  
    public static final int clean = 2131296409;
  
    public static final int confirm_button = 2131296419;
  
    public static final int contact = 2131296421;
  
    public static final int content_frame = 2131296425;
  
    public static final int copyText = 2131296432;
  
    public static final int data_plan_month_sel_layout = 2131296439;
  
    public static final int debug_layout = 2131296441;
  
    public static final int debug_text = 2131296442;
  
    public static final int description = 2131296450;
  
    public static final int edit_text_length = 2131296489;
  
    public static final int feedback_content_edit = 2131296503;
  
    public static final int feedback_content_layout = 2131296504;
  
    public static final int help_and_feedback_layout = 2131296544;
  
    public static final int help_and_feedback_text = 2131296545;
  
    public static final int holder = 2131296547;
  
    public static final int home_bg = 2131296550;
  
    public static final int introduce = 2131296567;
  
    public static final int my_title = 2131297316;
  
    public static final int no_internet_layout = 2131297329;
  
    public static final int permissions_illustrate = 2131297357;
  
    public static final int privacy_policy_layout = 2131297365;
  
    public static final int privacy_policy_text = 2131297366;
  
    public static final int problem_description = 2131297368;
  
    public static final int problem_type = 2131297369;
  
    public static final int problem_type_layout = 2131297370;
  
    public static final int progress_bar = 2131297373;
  
    /**
     * radio1 through radio9 are separate constants. Refer to each by name, never by an offset from
     * radio1.
     */
    public static final int radio1 = 2131297378;
  
    public static final int radio2 = 2131297379;
  
    public static final int radio3 = 2131297380;
  
    public static final int radio4 = 2131297381;
  
    public static final int radio5 = 2131297382;
  
    public static final int radio6 = 2131297383;
  
    public static final int radio7 = 2131297384;
  
    public static final int radio8 = 2131297385;
  
    public static final int radio9 = 2131297386;
  
    public static final int radio_layout = 2131297388;
  
    public static final int seth_wifi_house_img = 2131297443;
  
    public static final int submit = 2131297488;
  
    public static final int text = 2131297512;
  
    public static final int title = 2131297535;
  
    public static final int tvReload = 2131297558;
  
    public static final int user_service_agreement = 2131298326;
  
    public static final int user_service_agreement_layout = 2131298327;
  
    public static final int versioncode = 2131298332;
  
    public static final int view = 2131298336;
  
    /**
     * webView and web_view are distinct IDs, so a lookup must use the one its layout declares.
     */
    public static final int webView = 2131298347;
  
    public static final int web_view = 2131298348;
  
    private id() {}
  }

  /**
   * Layout resource IDs for setContentView or LayoutInflater.inflate. The binding classes and
   * PermissionDialog each inflate one of these.
   */
  public static final class layout {
    public static final int activity_about_us_lib = 2131492892;
  
    public static final int activity_cancel_account_lib = 2131492894;
  
    public static final int activity_help_and_feedback_lib = 2131492895;
  
    public static final int activity_main_audit = 2131492896;
  
    public static final int activity_webview_lib = 2131492899;
  
    public static final int app_ops_dialog = 2131493651;
  
    public static final int dialog_permission_description = 2131493686;
  
    public static final int fragment_default = 2131493688;
  
    public static final int fragment_home_my = 2131493691;
  
    public static final int fragment_webview_lib = 2131493694;
  
    private layout() {}
  }

  /**
   * Image resource IDs from the mipmap folders. back_img also exists in R$id as a view ID, so use
   * this one only where an image resource is expected, such as setImageResource.
   */
  public static final class mipmap {
    public static final int arrow_down = 2131558400;
  
    public static final int arrow_up = 2131558401;
  
    public static final int back_img = 2131558446;
  
    public static final int chevron_right = 2131558447;
  
    public static final int connect_not_turned_img = 2131558448;
  
    public static final int contact_us_bg = 2131558449;
  
    public static final int contact_us_close = 2131558450;
  
    public static final int contact_us_ic = 2131558451;
  
    public static final int contact_us_text = 2131558452;
  
    public static final int ic_back = 2131558454;
  
    public static final int ic_launcher = 2131558455;
  
    public static final int my_right_arrow = 2131558456;
  
    public static final int popup_user_and_privacy_agreement_bg = 2131558457;
  
    public static final int unknown_type_ic = 2131558458;
  
    private mipmap() {}
  }

  /**
   * The only string resource here. Read it with Context.getString(app_other_name).
   */
  public static final class string {
    public static final int app_other_name = 2131755088;
  
    private string() {}
  }

  /**
   * Style and theme IDs. A dot in an XML style name becomes an underscore here, as in
   * Theme_CustomizedFullScreen.
   */
  public static final class style {
    public static final int BaseDialogTheme = 2131820814;
  
    public static final int EditTextAutoSizeStyle = 2131820826;
  
    public static final int Theme_Androidwz = 2131821061;
  
    public static final int Theme_CustomizedFullScreen = 2131821084;
  
    public static final int TranslucentTheme2 = 2131821265;
  
    public static final int help_and_feedback_rb_style = 2131821621;
  
    public static final int main_AppTheme_Start_Progress = 2131821626;
  
    public static final int main_rp_transparent_style = 2131821627;
  
    public static final int main_transparent_style = 2131821628;
  
    private style() {}
  }

  /**
   * Arrays of attribute IDs for obtainStyledAttributes. Each X_y constant is an index into array X,
   * so PickerView_textColor = 6 reads the seventh and last entry.
   */
  public static final class styleable {
    public static final int BarcodeScannerView_frameColor = 0;
  
    public static final int BarcodeScannerView_scanLineColor = 1;
  
    public static final int[] BarcodeScannerView = new int[] { 2130903534, 2130904035 };
  
    public static final int PickerView_fastSlideSpeed = 0;
  
    public static final int PickerView_maxTextAlpha = 1;
  
    public static final int PickerView_maxTextSizeRate = 2;
  
    public static final int PickerView_minTextAlpha = 3;
  
    public static final int PickerView_minTextSizeRate = 4;
  
    public static final int PickerView_slowDownRate = 5;
  
    public static final int PickerView_textColor = 6;
  
    public static final int[] PickerView = new int[] { 2130903489, 2130903895, 2130903896, 2130903906, 2130903907, 2130904133, 2130904261 };
  
    public static final int QrScannerView_cornerColor = 0;
  
    /**
     * Both scanner arrays hold the same attribute ID at index 1.
     */
    public static final int QrScannerView_scanLineColor = 1;
  
    public static final int[] QrScannerView = new int[] { 2130903327, 2130904035 };
  
    private styleable() {}
  }

  /**
   * The only XML resource here. Open it with Resources.getXml(network_security_config).
   */
  public static final class xml {
    public static final int network_security_config = 2131951622;
  
    private xml() {}
  }

  private R() {}
}
