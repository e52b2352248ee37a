package javax.wireless.messaging;

/**
 * Substituto (stand-in) da mensagem de texto da Wireless Messaging API do telefone, que o MicroEmulator não tem.
 * App.checkEnvironment() só carrega a classe; nenhum membro é chamado.
 */
public interface TextMessage {
}
