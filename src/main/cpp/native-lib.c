/*
 * native-lib: the JNI methods of com.td.ispirit2017.CryptUtil, on OpenSSL's libcrypto.
 *
 * Key exchange: ECDH on P-256. getPubkey makes this process's key pair and returns its public
 * key as an uncompressed point (65 bytes); ComputeKey takes the server's public key in the same
 * form and returns the shared secret (32 bytes), which is the AES-256 key of the session.
 * AES-GCM: output = 12-byte random nonce | ciphertext | 16-byte tag. Any failure (no key yet, a
 * key of the wrong size, a short or forged input) gives an empty array, never a crash.
 */
#include <jni.h>
#include <string.h>
#include <openssl/core_names.h>
#include <openssl/evp.h>
#include <openssl/params.h>
#include <openssl/rand.h>

#define NONCE_LEN 12
#define TAG_LEN 16

static EVP_PKEY *own_key;

static jbyteArray to_java(JNIEnv *env, const unsigned char *data, int len)
{
    jbyteArray out = (*env)->NewByteArray(env, len > 0 ? len : 0);
    if (out != NULL && len > 0)
        (*env)->SetByteArrayRegion(env, out, 0, len, (const jbyte *)data);
    return out;
}

static jbyteArray empty(JNIEnv *env)
{
    return to_java(env, NULL, 0);
}

/* Copies a Java array; *len = -1 for null. The caller frees the result. */
static unsigned char *from_java(JNIEnv *env, jbyteArray array, int *len)
{
    unsigned char *buf;
    *len = -1;
    if (array == NULL)
        return NULL;
    *len = (*env)->GetArrayLength(env, array);
    buf = OPENSSL_malloc(*len > 0 ? *len : 1);
    if (buf != NULL && *len > 0)
        (*env)->GetByteArrayRegion(env, array, 0, *len, (jbyte *)buf);
    return buf;
}

static const EVP_CIPHER *gcm_for(int key_len)
{
    switch (key_len) {
    case 16: return EVP_aes_128_gcm();
    case 24: return EVP_aes_192_gcm();
    case 32: return EVP_aes_256_gcm();
    default: return NULL;
    }
}

JNIEXPORT jbyteArray JNICALL
Java_com_td_ispirit2017_CryptUtil_getPubkey(JNIEnv *env, jobject thiz)
{
    unsigned char *pub = NULL;
    size_t len;
    jbyteArray out;
    EVP_PKEY *key = EVP_PKEY_Q_keygen(NULL, NULL, "EC", "P-256");

    if (key == NULL)
        return empty(env);
    len = EVP_PKEY_get1_encoded_public_key(key, &pub);
    if (len == 0) {
        EVP_PKEY_free(key);
        return empty(env);
    }
    EVP_PKEY_free(own_key);
    own_key = key;
    out = to_java(env, pub, (int)len);
    OPENSSL_free(pub);
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_td_ispirit2017_CryptUtil_ComputeKey(JNIEnv *env, jobject thiz, jbyteArray peer_pub)
{
    int peer_len;
    unsigned char *peer = from_java(env, peer_pub, &peer_len);
    unsigned char secret[66];
    size_t secret_len = sizeof(secret);
    EVP_PKEY_CTX *ctx = NULL;
    EVP_PKEY *peer_key = NULL;
    jbyteArray out = NULL;
    OSSL_PARAM params[3];

    if (own_key == NULL || peer == NULL || peer_len <= 0)
        goto done;
    params[0] = OSSL_PARAM_construct_utf8_string(OSSL_PKEY_PARAM_GROUP_NAME, "P-256", 0);
    params[1] = OSSL_PARAM_construct_octet_string(OSSL_PKEY_PARAM_PUB_KEY, peer, (size_t)peer_len);
    params[2] = OSSL_PARAM_construct_end();
    ctx = EVP_PKEY_CTX_new_from_name(NULL, "EC", NULL);
    if (ctx == NULL || EVP_PKEY_fromdata_init(ctx) <= 0
            || EVP_PKEY_fromdata(ctx, &peer_key, EVP_PKEY_PUBLIC_KEY, params) <= 0)
        goto done;
    EVP_PKEY_CTX_free(ctx);
    ctx = EVP_PKEY_CTX_new(own_key, NULL);
    if (ctx == NULL || EVP_PKEY_derive_init(ctx) <= 0
            || EVP_PKEY_derive_set_peer(ctx, peer_key) <= 0
            || EVP_PKEY_derive(ctx, secret, &secret_len) <= 0)
        goto done;
    out = to_java(env, secret, (int)secret_len);
done:
    EVP_PKEY_CTX_free(ctx);
    EVP_PKEY_free(peer_key);
    OPENSSL_free(peer);
    return out != NULL ? out : empty(env);
}

JNIEXPORT jbyteArray JNICALL
Java_com_td_ispirit2017_CryptUtil_aesGcmEncrypt(JNIEnv *env, jobject thiz, jbyteArray input, jbyteArray seckey)
{
    int in_len, key_len, len, total = 0;
    unsigned char *in = from_java(env, input, &in_len);
    unsigned char *key = from_java(env, seckey, &key_len);
    unsigned char *buf = NULL;
    const EVP_CIPHER *cipher = gcm_for(key_len);
    EVP_CIPHER_CTX *ctx = NULL;
    jbyteArray out = NULL;

    if (in == NULL || key == NULL || cipher == NULL)
        goto done;
    buf = OPENSSL_malloc(NONCE_LEN + in_len + TAG_LEN);
    ctx = EVP_CIPHER_CTX_new();
    if (buf == NULL || ctx == NULL || RAND_bytes(buf, NONCE_LEN) != 1
            || EVP_EncryptInit_ex(ctx, cipher, NULL, key, buf) != 1
            || EVP_EncryptUpdate(ctx, buf + NONCE_LEN, &len, in, in_len) != 1)
        goto done;
    total = len;
    if (EVP_EncryptFinal_ex(ctx, buf + NONCE_LEN + total, &len) != 1)
        goto done;
    total += len;
    if (EVP_CIPHER_CTX_ctrl(ctx, EVP_CTRL_GCM_GET_TAG, TAG_LEN, buf + NONCE_LEN + total) != 1)
        goto done;
    out = to_java(env, buf, NONCE_LEN + total + TAG_LEN);
done:
    EVP_CIPHER_CTX_free(ctx);
    OPENSSL_free(buf);
    OPENSSL_free(in);
    OPENSSL_clear_free(key, key_len > 0 ? key_len : 0);
    return out != NULL ? out : empty(env);
}

JNIEXPORT jbyteArray JNICALL
Java_com_td_ispirit2017_CryptUtil_aesGcmDecrypt(JNIEnv *env, jobject thiz, jbyteArray input, jbyteArray seckey)
{
    int in_len, key_len, len, total = 0, body_len;
    unsigned char *in = from_java(env, input, &in_len);
    unsigned char *key = from_java(env, seckey, &key_len);
    unsigned char *buf = NULL;
    const EVP_CIPHER *cipher = gcm_for(key_len);
    EVP_CIPHER_CTX *ctx = NULL;
    jbyteArray out = NULL;

    if (in == NULL || key == NULL || cipher == NULL || in_len < NONCE_LEN + TAG_LEN)
        goto done;
    body_len = in_len - NONCE_LEN - TAG_LEN;
    buf = OPENSSL_malloc(body_len + 1);
    ctx = EVP_CIPHER_CTX_new();
    if (buf == NULL || ctx == NULL
            || EVP_DecryptInit_ex(ctx, cipher, NULL, key, in) != 1
            || EVP_DecryptUpdate(ctx, buf, &len, in + NONCE_LEN, body_len) != 1)
        goto done;
    total = len;
    if (EVP_CIPHER_CTX_ctrl(ctx, EVP_CTRL_GCM_SET_TAG, TAG_LEN, in + in_len - TAG_LEN) != 1
            || EVP_DecryptFinal_ex(ctx, buf + total, &len) != 1)
        goto done;
    total += len;
    out = to_java(env, buf, total);
done:
    EVP_CIPHER_CTX_free(ctx);
    OPENSSL_free(buf);
    OPENSSL_free(in);
    OPENSSL_clear_free(key, key_len > 0 ? key_len : 0);
    return out != NULL ? out : empty(env);
}
