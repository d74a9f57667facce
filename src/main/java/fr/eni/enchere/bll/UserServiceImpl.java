/*
 * Registered as the bean UtilisateurService, it maps each UserService call one-to-one onto a
 * UserRepository method, changing only the names and never the data.
 */
package fr.eni.enchere.bll;

import fr.eni.enchere.bo.UserProfil;
import fr.eni.enchere.dal.UserRepository;

import java.util.List;

import org.springframework.stereotype.Service;

@Service(value="UtilisateurService")
public class UserServiceImpl implements UserService {
	public UserRepository userRepository;
	public UserServiceImpl (UserRepository userRepository) {
		this.userRepository = userRepository;
	}
	@Override
	public List<UserProfil> listeUtilisateurs() {
		return this.userRepository.findAll();
	}
	@Override
	public UserProfil utilisateurById(int id) {
		return this.userRepository.findById(id);
	}
	@Override
	public UserProfil utilisateurByName(String username) {
		return this.userRepository.findByUsername(username);
	}
	@Override
	public List<String> listPseudo() {
		return this.userRepository.findAllUsernames();
	}
	@Override
	public List<String> listEmail() {
		return this.userRepository.findAllEmail();
	}
	@Override
	public void setUtilisateur(UserProfil utilisateur) {
		this.userRepository.save(utilisateur);
		
	}
	@Override
	public void deleteUtilisateur(int id) {
		this.userRepository.delete(id);	
	}
	@Override
	public void disableUtilisateur(int id) {
		this.userRepository.disable(id);		
	}
}
