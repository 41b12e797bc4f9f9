package dy.bean;

public class CertificateResp extends BaseBean {
}
