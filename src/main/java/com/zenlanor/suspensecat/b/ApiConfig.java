/*
 * Static getters for the client's fixed configuration: the signing key pair with an MD5 helper, an
 * AES helper for share links, the business error codes, the preference key names and every
 * endpoint URL. Each URL getter passes its path through url(), so a URL built after the base
 * changes follows the new base. The class keeps no state and cannot be instantiated.
 */
package com.zenlanor.suspensecat.b;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * <pre>
 *     desc   : 接口配置类: the backend's URLs, the request signing values, the business error
 *              codes and the SharedPreferences keys.
 * </pre>
 * The backend base URL is the system property {@value #BASE_URL_PROPERTY}, read on every call, so
 * a test or the start command can point the app at a server started later. Its default is the
 * local stand-in server on this machine. URLs whose getter is followed by an id end with "/".
 */
public final class ApiConfig {

    /**
     * The system property holding the backend base URL, e.g. "http://127.0.0.1:18090/".
     */
    private static final String BASE_URL_PROPERTY = "suspensecat.api.base";

    /**
     * The base URL used when the property is not set: the local stand-in server's default port.
     */
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:18090/";

    /**
     * The private constructor keeps the class from being instantiated; every member is static.
     */
    private ApiConfig() {
    }

    /**
     * Joins the base and the path with exactly one "/". The paths in this class never start with
     * "/", so a base ending in "/" is used as it stands, and any other base gets the slash added.
     */
    private static String url(String path) {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    // ---- signing ----

    /**
     * 客户端key, also sent as the "appkey" header.
     */
    public static String getClientKey() {
        // The key and secret are constants in the code, so every call returns the same text.
        return "suspensecat-android";
    }

    /**
     * 客户端secret, only mixed into the sign.
     */
    public static String getClientSecret() {
        return "suspensecat-local-secret";
    }

    /**
     * The lowercase hex MD5 digest (32 characters) of the text's UTF-8 bytes.
     */
    public static String toMd5Hex(String text) {
        try {
            // The text is encoded as UTF-8 before hashing, so the same string gives the same
            // digest on any platform's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // MD5 gives 16 bytes, and each byte becomes two hex digits, so the result is always 32
            // characters.
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The masks drop the sign extension of a negative byte. Example: 0xA3 is -93 as a
                // byte; (-93 >> 4) & 0xF is 10, giving 'a', and -93 & 0xF is 3, giving '3'.
                // forDigit yields lowercase letters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The AES key text for share links; its 16 bytes make an AES-128 key.
     */
    public static String getAesKey() {
        return "suspensecatShare";
    }

    /**
     * Encrypts data with AES (ECB mode, PKCS5 padding) under the given 16, 24 or 32 byte key.
     */
    public static byte[] encryptAes(byte[] data, byte[] key) throws GeneralSecurityException {
        // ECB takes no IV, so init needs only the key, and the same data and key always give the
        // same output.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // A key that is not 16, 24 or 32 bytes long makes init throw InvalidKeyException, which is
        // a GeneralSecurityException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // With PKCS5 padding the output is the input rounded up to the next multiple of 16, plus a
        // whole extra block when the input is already a multiple: 20 bytes become 32, and 16
        // become 32.
        return cipher.doFinal(data);
    }

    // ---- business error codes ----

    /**
     * 服务器出错
     */
    public static int getServerErrorCode() {
        // The business codes in this class run from 8000 to 8004, one for each getter.
        return 8000;
    }

    /**
     * 请先登录
     */
    public static int getLoginRequiredCode() {
        return 8001;
    }

    /**
     * 必填参数为空
     */
    public static int getMissingParameterCode() {
        return 8002;
    }

    /**
     * 参数校验失败
     */
    public static int getInvalidParameterCode() {
        return 8003;
    }

    /**
     * 登录凭据已过期
     */
    public static int getLoginExpiredCode() {
        return 8004;
    }

    // ---- PrefsHelper keys ----

    public static String getUserTokenKey() {
        // The key names under which the user's session values are stored; renaming one means
        // values saved under the old name are no longer found.
        return "user_token";
    }

    public static String getUserIdKey() {
        return "user_id";
    }

    public static String getUserHeadPortraitKey() {
        return "user_head_portrait";
    }

    public static String getUserNicknameKey() {
        return "user_nickname";
    }

    public static String getUserSexKey() {
        return "user_sex";
    }

    /**
     * The user's post (story) count.
     */
    public static String getUserCircleKey() {
        return "user_circle";
    }

    public static String getIgnoredVersionCodeKey() {
        return "ignored_version_codes";
    }

    public static String getComicDetailNotFirstInKey() {
        return "comic_detail_not_first_in";
    }

    public static String getComicContentNotFirstInKey() {
        return "comic_content_not_first_in";
    }

    // ---- share pages (client-built links) ----

    public static String getShareUrl() {
        // Built through url() like every endpoint below, so each one is worked out again from the
        // base on every call.
        return url("share/chapter");
    }

    public static String getShareStoryUrl() {
        return url("share/story");
    }

    // ---- account ----

    public static String getVerificationCodeUrl() {
        return url("api/account/code");
    }

    public static String getLoginUrl() {
        return url("api/account/login");
    }

    public static String getLogoutUrl() {
        return url("api/account/logout");
    }

    public static String getUserInfoUrl() {
        return url("api/user/info");
    }

    public static String getModifyUserUrl() {
        return url("api/user/modify");
    }

    public static String getModifyHeadPortraitUrl() {
        return url("api/user/head-portrait");
    }

    public static String getForcedUpdateUrl() {
        return url("api/app/update");
    }

    // ---- home and discovery ----

    public static String getCarouselListUrl() {
        return url("api/home/banners");
    }

    public static String getRandomLimit6ListUrl() {
        return url("api/home/random6");
    }

    public static String getRandomLimit4ListUrl() {
        return url("api/home/random4");
    }

    public static String getIndexListUrl() {
        return url("api/home/index");
    }

    public static String getRecommendMoreListUrl() {
        return url("api/home/more");
    }

    /**
     * Followed by a banner's connect value; answers the comic id.
     */
    public static String getCartoonIdUrl() {
        return url("api/banner-cartoon/");
    }

    public static String getRankingListUrl() {
        return url("api/ranking");
    }

    public static String getCategoryListUrl() {
        return url("api/category/types");
    }

    public static String getCategoryAreaListUrl() {
        return url("api/category/areas");
    }

    public static String getCategoryStateListUrl() {
        return url("api/category/states");
    }

    public static String getCombinationQueryUrl() {
        return url("api/category/query");
    }

    public static String getArticleListUrl() {
        return url("api/articles");
    }

    public static String getArticleDetailUrl() {
        // Ends in "/", unlike getArticleListUrl, so that an article id can be appended.
        return url("api/articles/");
    }

    public static String getTagTopListUrl() {
        return url("api/tag-top");
    }

    public static String getCartoonTagsUrl() {
        return url("api/tags/");
    }

    public static String getSearchUrl() {
        return url("api/search");
    }

    // ---- comics and chapters ----

    public static String getCartoonDetailUrl() {
        return url("api/cartoon-detail/");
    }

    public static String getRecommendByCartoonIdUrl() {
        return url("api/cartoon-related/");
    }

    /**
     * Followed by "{comicId}/chapters".
     */
    public static String getCartoonUrl() {
        return url("api/cartoons/");
    }

    /**
     * Followed by "{chapterId}/pictures" or "{chapterId}/statistics".
     */
    public static String getChapterUrl() {
        return url("api/chapters/");
    }

    public static String getChapterUpOrDownUrl() {
        return url("api/chapter-nav");
    }

    // ---- bookshelf ----

    public static String getBookRackStatusUrl() {
        return url("api/bookrack-status/");
    }

    public static String getBookRackUrl() {
        // Ends in "/" so a comic id can follow, unlike getBookRackListUrl.
        return url("api/bookrack/");
    }

    public static String getBookRackListUrl() {
        return url("api/bookrack");
    }

    public static String getBookRackDeleteUrl() {
        // Returns the same string as getBookRackListUrl.
        return url("api/bookrack");
    }

    // ---- comic and chapter comments ----

    public static String getCommentTotalUrl() {
        return url("api/comment-total");
    }

    /**
     * Also followed by "/{commentId}" and its sub paths.
     */
    public static String getCommentUrl() {
        // Has no trailing slash, so callers add "/" before a comment id.
        return url("api/comments");
    }

    public static String getMyCommentsUrl() {
        return url("api/my/comments");
    }

    /**
     * The ids of the unread replies to the user's comments.
     */
    public static String getUnreadReplayUrl() {
        return url("api/my/unread-replays");
    }

    // ---- ghost market (stories) ----

    public static String getGhostMarketColumnsUrl() {
        return url("api/market/columns");
    }

    public static String getColumnStoriesUrl() {
        return url("api/market/columns/");
    }

    public static String getStoryBaseUrl() {
        // Has no trailing slash, unlike getStoryUrl, which ends in "/" so a story id can follow.
        return url("api/stories");
    }

    public static String getStoryUrl() {
        return url("api/stories/");
    }

    public static String getStoryLikeUrl() {
        return url("api/story-like/");
    }

    public static String getImageUploadUrl() {
        return url("api/upload/image");
    }

    /**
     * Followed by a post id (GET, the post's comments) or a comment id (DELETE).
     */
    public static String getStoryCommentUrl() {
        return url("api/story-comments/");
    }

    public static String getStoryCommentLikeUrl() {
        return url("api/story-comment-like/");
    }

    public static String getStoryCommentReplyListUrl() {
        return url("api/story-comment-replies/");
    }

    /**
     * Followed by "{commentId}" (POST) or "{commentId}/{replyId}" (DELETE).
     */
    public static String getStoryCommentReplyUrl() {
        return url("api/story-replies/");
    }

    public static String getStoryCommentLikeReplyUrl() {
        return url("api/story-reply-like/");
    }

    public static String getReportUrl() {
        return url("api/reports");
    }

    public static String getStorySearchUrl() {
        return url("api/story-search");
    }

    public static String getMyStoryUrl() {
        return url("api/my/stories");
    }
}
